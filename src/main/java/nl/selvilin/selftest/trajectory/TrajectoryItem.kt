package nl.selvilin.selftest.trajectory

/**
 * Representation of a trajectory item in the trajectory list.
 */
public data class TrajectoryItem(
  public val id: Long,
  public val title: String,
  public val isClosed: Boolean,
)
