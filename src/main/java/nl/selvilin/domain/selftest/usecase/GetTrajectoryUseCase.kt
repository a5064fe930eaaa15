/*
 * Returns the trajectory with the given id, or the current one when no id is given.
 */
package nl.selvilin.domain.selftest.usecase

import nl.selvilin.domain.selftest.repository.SelfTestProvider

class GetTrajectoryUseCase(private val selfTestRepository: SelfTestProvider) {
    /**
     * A null result from getTrajectory also falls through the elvis to the current trajectory.
     */
    operator fun invoke(trajectoryId: Long? = null) = trajectoryId?.let {
        selfTestRepository.getTrajectory(it)
    } ?: selfTestRepository.getCurrentTrajectory()
}
