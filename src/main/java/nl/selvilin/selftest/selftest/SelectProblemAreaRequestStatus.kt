/*
 * States of a problem-area selection request: idle, loading, success with a trajectory id, advice
 * when no trajectory results, or a thrown error.
 */
package nl.selvilin.selftest.selftest

sealed class SelectProblemAreaRequestStatus {
    object Idle : SelectProblemAreaRequestStatus()
    object Loading : SelectProblemAreaRequestStatus()
    data class Success(val trajectoryId: Long) : SelectProblemAreaRequestStatus()
    data class NoTrajectory(val advice: String): SelectProblemAreaRequestStatus()
    data class Error(val error: Throwable) : SelectProblemAreaRequestStatus()
}
