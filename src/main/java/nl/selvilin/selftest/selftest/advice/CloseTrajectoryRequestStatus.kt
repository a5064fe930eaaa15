/*
 * States of a request that closes a trajectory; success carries no payload, failure keeps its
 * throwable.
 */
package nl.selvilin.selftest.selftest.advice

sealed class CloseTrajectoryRequestStatus {
    object Idle : CloseTrajectoryRequestStatus()
    object Loading : CloseTrajectoryRequestStatus()
    object Success : CloseTrajectoryRequestStatus()
    data class Error(val error: Throwable) : CloseTrajectoryRequestStatus()
}
