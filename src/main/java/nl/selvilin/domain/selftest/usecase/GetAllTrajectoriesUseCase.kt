/*
 * Forwards to the provider's getAllTrajectories and returns its result untouched.
 */
package nl.selvilin.domain.selftest.usecase

import nl.selvilin.domain.selftest.repository.SelfTestProvider

class GetAllTrajectoriesUseCase(private val selfTestRepository: SelfTestProvider) {
    operator fun invoke() = selfTestRepository.getAllTrajectories()
}
