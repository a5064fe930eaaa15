/*
 * Forwards one call to the provider's closeTrajectory and returns whatever it returns.
 */
package nl.selvilin.domain.selftest.usecase

import nl.selvilin.domain.selftest.repository.SelfTestProvider

class CloseTrajectoryUseCase(private val selfTestRepository: SelfTestProvider) {
    operator fun invoke() = selfTestRepository.closeTrajectory()
}
