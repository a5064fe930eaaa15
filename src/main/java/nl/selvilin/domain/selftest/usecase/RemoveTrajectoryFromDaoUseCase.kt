/*
 * Passes one call through to the provider's removeTrajectoryFromDao and returns its result
 * unchanged.
 */
package nl.selvilin.domain.selftest.usecase

import nl.selvilin.domain.selftest.repository.SelfTestProvider

class RemoveTrajectoryFromDaoUseCase(
    private val selfTestProvider: SelfTestProvider
) {
    operator fun invoke() = selfTestProvider.removeTrajectoryFromDao()
}
