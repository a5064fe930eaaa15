/*
 * Contract for a view that shows one questionnaire step, given the step, any earlier answer and a
 * navigation listener.
 */
package com.zenrelia.questionnaire.ui.stepview

import com.zenrelia.questionnaire.domain.orchestrator.StepNavigationListener
import com.zenrelia.questionnaire.domain.step.Step
import com.zenrelia.questionnaire.domain.step.StepAnswer

interface StepView<S : Step, A : StepAnswer> {
    fun setStep(step: S)
    fun setAnswer(answer: A?)
    fun setNavigationListener(listener: StepNavigationListener)
}
