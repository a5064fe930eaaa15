/*
 * Declares the navigation actions out of the questionnaire fragment. One goes to the self-test
 * results screen with no arguments, and one goes to the advice screen with a trajectory id, a
 * close flag and optional advice text. The companion factories are the way to obtain either
 * action, and the private constructor stops the outer class from being instantiated.
 */
package nl.selvilin.selftest.selftest.questionnaire

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import nl.selvilin.ui.R

@Suppress("RemoveRedundantQualifierName")
public class QuestionnaireFragmentDirections private constructor() {
  public data class ActionQuestionnaireFragmentToAdviceFragment(
    public val trajectoryId: Long,
    public val canClose: Boolean = false,
    public val barelyAdvice: String? = null
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_questionnaireFragment_to_adviceFragment

    /**
     * A fresh Bundle is built on every read. These keys must match the argument names the advice
     * destination reads, and a null barelyAdvice is stored as a null string entry.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("trajectory_id", this.trajectoryId)
        result.putBoolean("canClose", this.canClose)
        result.putString("barely_advice", this.barelyAdvice)
        return result
      }
  }

  public companion object {
    public fun actionQuestionnaireFragmentToSelfTestResultsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_questionnaireFragment_to_selfTestResultsFragment)

    /**
     * Callers that pass only trajectoryId and barelyAdvice get canClose = false.
     */
    public fun actionQuestionnaireFragmentToAdviceFragment(
      trajectoryId: Long,
      canClose: Boolean = false,
      barelyAdvice: String? = null,
    ): NavDirections =
        ActionQuestionnaireFragmentToAdviceFragment(trajectoryId, canClose, barelyAdvice)
  }
}
