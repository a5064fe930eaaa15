/*
 * Builds navigation directions from the trajectory list to the advice screen. The companion
 * factory is the only entry point, and it returns a private data class whose action id and
 * argument bundle the navigation component reads.
 */
package nl.selvilin.selftest.trajectory

import android.os.Bundle
import androidx.navigation.NavDirections
import nl.selvilin.ui.R

class TrajectoryListFragmentDirections private constructor() {
  private data class ActionTrajectoryListFragmentToAdviceFragment(
    public val trajectoryId: Long,
    public val canClose: Boolean = false,
    public val barelyAdvice: String? = null,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_trajectoryListFragment_to_adviceFragment

    /**
     * A new Bundle is built on every read. These keys must match the advice destination's argument
     * names, and a null barelyAdvice is stored as a null string.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("canClose", this.canClose)
        result.putLong("trajectory_id", this.trajectoryId)
        result.putString("barely_advice", this.barelyAdvice)
        return result
      }
  }

  public companion object {
    public fun actionTrajectoryListFragmentToAdviceFragment(
      trajectoryId: Long,
      canClose: Boolean = false,
      barelyAdvice: String? = null,
    ): NavDirections = ActionTrajectoryListFragmentToAdviceFragment(trajectoryId, canClose,
        barelyAdvice)
  }
}
