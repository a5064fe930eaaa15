/*
 * Request state for loading all trajectories: Idle, Success carrying the list, or Error carrying
 * the thrown cause.
 */
package nl.selvilin.selftest.trajectory

sealed class GetAllTrajectoriesRequestStatus {
  public object Idle : GetAllTrajectoriesRequestStatus()

  public data class Success(
    public val trajectoryList: List<TrajectoryItem>,
  ) : GetAllTrajectoriesRequestStatus()

  public data class Error(
    public val error: Throwable,
  ) : GetAllTrajectoriesRequestStatus()
}
