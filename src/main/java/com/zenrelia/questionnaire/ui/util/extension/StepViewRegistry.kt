package com.zenrelia.questionnaire.ui.util.extension

import android.content.Context
import android.view.View

import com.zenrelia.questionnaire.domain.orchestrator.StepNavigationListener
import com.zenrelia.questionnaire.domain.step.Step
import com.zenrelia.questionnaire.domain.step.StepAnswer
import com.zenrelia.questionnaire.ui.stepview.StepView
import com.zenrelia.questionnaire.ui.viewregistry.stepview.StepViewRegistry

/**
 * This function will look in the [StepViewRegistry] for a corresponding [StepView]
 * to the [Step] passed as a parameter. It will then instantiate, initialize and configure
 * the view for this step, and return it.
 */
internal fun StepViewRegistry.createViewForStep(
    context: Context,
    step: Step,
    answer: StepAnswer?,
    stepNavigationListener: StepNavigationListener,
): View {
    // Looks up the exact runtime class of the step, so a subclass needs its own mapping. Throws if
    // no view is registered for it.
    val viewType = requireStepViewType(step.javaClass)
    val view = viewType.classAsView.create(context)
    (view as StepView<Step, StepAnswer>).apply {
        setNavigationListener(stepNavigationListener)
        setStep(step)
        setAnswer(answer)
    }
    return view
}
