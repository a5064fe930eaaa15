/*
 * Pairs questionnaire arguments with the answered steps, so both travel together as one value.
 */
package nl.selvilin.selftest.selftest.model

import com.zenrelia.questionnaire.domain.StepWithAnswer
import com.zenrelia.questionnaire.ui.QuestionnaireArgs

data class QuestionnaireWrapper(
    val args: QuestionnaireArgs,
    val steps: List<StepWithAnswer>
)
