/*
 * Supplies the navigation action from the self-test explanation screen to the questionnaire
 * screen; it carries no arguments and is used by the start button.
 */
package nl.selvilin.selftest.selftest

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nl.selvilin.ui.R

abstract class SelfTestExplanationFragmentDirections {
    companion object {
        fun actionSelfTestExplanationFragmentToQuestionnaireFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_selfTestExplanationFragment_to_questionnaireFragment)
    }
}
