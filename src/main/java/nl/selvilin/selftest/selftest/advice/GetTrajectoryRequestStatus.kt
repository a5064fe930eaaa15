/*
 * States of fetching a trajectory for display: idle, success with its AdvicePresentation, or
 * error, with no loading state.
 */
package nl.selvilin.selftest.selftest.advice

import nl.selvilin.selftest.selftest.model.AdvicePresentation

sealed class GetTrajectoryRequestStatus {
    object Idle : GetTrajectoryRequestStatus()
    data class Success(val advicePresentation: AdvicePresentation) : GetTrajectoryRequestStatus()
    data class Error(val error: Throwable) : GetTrajectoryRequestStatus()
}
