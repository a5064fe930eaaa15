/*
 * Pairs each of the five built-in step classes with its built-in view class and wraps the pairs in
 * a StepViewRegistry, which is built when the object initializes. The registry resolves a step by
 * its exact class. Adding a step type here therefore means adding one StepToViewMapping with a
 * distinct stepType, because a repeated stepType makes the StepViewRegistry constructor throw
 * during object initialization.
 */
package com.zenrelia.questionnaire.ui.viewregistry.stepview

import android.view.View

import com.zenrelia.questionnaire.domain.step.Step
import com.zenrelia.questionnaire.domain.step.defaults.InfoStep
import com.zenrelia.questionnaire.domain.step.defaults.MultipleChoiceStep
import com.zenrelia.questionnaire.domain.step.defaults.NumericDoubleInputStep
import com.zenrelia.questionnaire.domain.step.defaults.SingleChoiceStep
import com.zenrelia.questionnaire.domain.step.defaults.TextInputStep
import com.zenrelia.questionnaire.ui.stepview.defaults.InfoStepView
import com.zenrelia.questionnaire.ui.stepview.defaults.NumericDoubleInputStepView
import com.zenrelia.questionnaire.ui.stepview.defaults.TextInputStepView
import com.zenrelia.questionnaire.ui.stepview.defaults.multiplechoice.MultipleChoiceStepView
import com.zenrelia.questionnaire.ui.stepview.defaults.singlechoice.SingleChoiceStepView

public object DefaultStepViewRegistry {

    /**
     * Mappings from each default step type to its default step view type.
     */
    private val mappings = listOf<StepToViewMapping>(
        StepToViewMapping(
            stepType = TextInputStep::class.java as Class<Step>,
            viewType = StepViewType(
                TextInputStepView::class.java as Class<View>,
            )
        ),
        StepToViewMapping(
            stepType = MultipleChoiceStep::class.java as Class<Step>,
            viewType = StepViewType(
                MultipleChoiceStepView::class.java as Class<View>,
            )
        ),
        StepToViewMapping(
            stepType = SingleChoiceStep::class.java as Class<Step>,
            viewType = StepViewType(
                SingleChoiceStepView::class.java as Class<View>,
            )
        ),
        StepToViewMapping(
            stepType = NumericDoubleInputStep::class.java as Class<Step>,
            viewType = StepViewType(
                NumericDoubleInputStepView::class.java as Class<View>,
            )
        ),
        StepToViewMapping(
            stepType = InfoStep::class.java as Class<Step>,
            viewType = StepViewType(
                InfoStepView::class.java as Class<View>,
            )
        ),
    )

    /**
     * Object properties initialize in declaration order, so mappings is already set at this point.
     * Declaring registry above mappings would pass null into StepViewRegistry.
     */
    public val registry: StepViewRegistry = StepViewRegistry(mappings)
}
