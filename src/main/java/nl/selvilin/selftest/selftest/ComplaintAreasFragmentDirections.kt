/*
 * Builds argument-free navigation actions from the complaint areas screen to the questionnaire and
 * to the other-complaint dialog. The private constructor leaves the companion functions as the
 * only entry point.
 */
package nl.selvilin.selftest.selftest

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nl.selvilin.ui.R

abstract class ComplaintAreasFragmentDirections private constructor() {
  companion object {
    public fun actionComplaintAreasFragmentToQuestionnaireFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_complaintAreasFragment_to_questionnaireFragment)

    public fun actionComplaintAreasFragmentToOtherComplaintAlertDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_complaintAreasFragment_to_otherComplaintAlertDialogFragment)
  }
}
