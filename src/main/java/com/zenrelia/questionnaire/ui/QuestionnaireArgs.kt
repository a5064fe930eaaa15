/*
 * Bundles a questionnaire, its steps with any saved answers and a view registry into one
 * Parcelable. Construction fails when any step class has no registered view.
 */
package com.zenrelia.questionnaire.ui

import android.os.Parcelable

import com.zenrelia.questionnaire.domain.Questionnaire
import com.zenrelia.questionnaire.domain.StepWithAnswer
import com.zenrelia.questionnaire.domain.step.Step
import com.zenrelia.questionnaire.ui.viewregistry.DefaultViewRegistry
import com.zenrelia.questionnaire.ui.viewregistry.ViewRegistry

import kotlinx.parcelize.Parcelize

@Parcelize
data class QuestionnaireArgs(
    val questionnaire: Questionnaire,
    val steps: List<StepWithAnswer>,
    val viewRegistry: ViewRegistry = DefaultViewRegistry.registry
) : Parcelable {

    init {
        // A set checks each step class once; for example, three TextInputStep steps give a single
        // entry.
        val stepTypes: Set<Class<out Step>> = steps.map { it.step::class.java }.toSet()
        val unregisteredViews: List<Class<out Step>> = stepTypes.filter { stepType ->
            viewRegistry.stepViewRegistry.getStepViewTypeOrNull(stepType) == null
        }

        // check throws IllegalStateException listing the unregistered classes, so the error
        // surfaces as soon as the args are built rather than when that step is shown.
        check(unregisteredViews.isEmpty()) {
            """
                Some of the steps in this questionnaire have no associated view: $unregisteredViews
                Ensure that each step type has a view type registered in the StepViewRegistry parameter
                """
        }
    }
}
