/*
 * Builds the one view registry the questionnaire screens use. It pairs the app's QuestionnaireView
 * with a step registry that maps each step class to the view class that renders it.
 */
package nl.selvilin.selftest.selftest.questionnaire

import android.view.View

import com.zenrelia.questionnaire.domain.step.defaults.NumericDoubleInputStep
import com.zenrelia.questionnaire.domain.step.defaults.SingleChoiceStep
import com.zenrelia.questionnaire.ui.viewregistry.ViewRegistry
import com.zenrelia.questionnaire.ui.viewregistry.questionnaireview.QuestionnaireViewType
import com.zenrelia.questionnaire.ui.viewregistry.stepview.StepToViewMapping
import com.zenrelia.questionnaire.ui.viewregistry.stepview.StepViewRegistry
import com.zenrelia.questionnaire.ui.viewregistry.stepview.StepViewType

import nl.selvilin.selftest.selftest.questionnaire.singlechoice.SingleChoiceStepView
import nl.selvilin.selftest.selftest.questionnaire.slider.SliderChoiceStepView

internal object AppQuestionnaireViewRegistry {

    /**
     * Only these two step classes are mapped here. Numeric double-input steps are rendered by the
     * slider view.
     */
    private val mappings = listOf(
        StepToViewMapping(SingleChoiceStep::class.java, StepViewType(SingleChoiceStepView::class.java)),
        StepToViewMapping(NumericDoubleInputStep::class.java, StepViewType(SliderChoiceStepView::class.java)),
    )

    val registry = ViewRegistry(
        QuestionnaireViewType(QuestionnaireView::class.java),
        StepViewRegistry(mappings),
    )
}
