/*
 * Builds the navigation requests that lead away from the self-test results screen. Each nested
 * data class pairs a fixed action id from R with a Bundle of arguments, and the companion
 * functions construct those classes and return them as NavDirections. The Bundle is rebuilt from
 * the class's fields on each read of arguments, so the receiving screen must read the same keys.
 */
package nl.selvilin.selftest.selftest.result

import android.os.Bundle
import androidx.navigation.NavDirections
import nl.selvilin.ui.R

/**
 * Holds only nested classes and companion functions, and the private constructor keeps it from
 * being instantiated.
 */
class SelfTestResultsFragmentDirections private constructor() {
  public data class ActionSelfTestResultsFragmentToMirroDetailsFragment(
    public val title: String,
    public val description: String,
    public val blogId: Int,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_selfTestResultsFragment_to_mirroDetailsFragment

    public override val arguments: Bundle
      get() {
        // A fresh Bundle is made on every read, so changes to one returned Bundle do not carry
        // over to the next read.
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("description", this.description)
        result.putInt("blogId", this.blogId)
        return result
      }
  }

  public data class ActionSelfTestResultsFragmentToAdviceFragment(
    public val trajectoryId: Long,
    public val canClose: Boolean = false,
    public val barelyAdvice: String? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_selfTestResultsFragment_to_adviceFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("canClose", this.canClose)
        // Keys here mix styles ("canClose", "trajectory_id", "barely_advice"), and the destination
        // must read these exact strings.
        result.putLong("trajectory_id", this.trajectoryId)
        // A null barelyAdvice is still stored, so the key is present even when no advice is given.
        result.putString("barely_advice", this.barelyAdvice)
        return result
      }
  }

  public companion object {
    public fun actionSelfTestResultsFragmentToMirroDetailsFragment(
      title: String,
      description: String,
      blogId: Int,
    ): NavDirections = ActionSelfTestResultsFragmentToMirroDetailsFragment(title, description,
        blogId)

    /**
     * Calling with only trajectoryId gives canClose false and a null barelyAdvice, the same
     * defaults as the data class.
     */
    public fun actionSelfTestResultsFragmentToAdviceFragment(
      trajectoryId: Long,
      canClose: Boolean = false,
      barelyAdvice: String? = null,
    ): NavDirections = ActionSelfTestResultsFragmentToAdviceFragment(trajectoryId, canClose,
        barelyAdvice)
  }
}
