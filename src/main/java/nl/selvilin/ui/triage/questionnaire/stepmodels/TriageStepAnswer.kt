/*
 * Extends StepAnswer with the answer value as Any and its type string.
 */
package nl.selvilin.ui.triage.questionnaire.stepmodels

import com.zenrelia.questionnaire.domain.step.StepAnswer

interface TriageStepAnswer : StepAnswer {
    val answer: Any
    val type: String
}
