package com.zenrelia.questionnaire.domain.orchestrator

import com.zenrelia.questionnaire.domain.step.Step
import com.zenrelia.questionnaire.domain.step.StepAnswer

/** Contains information on the current progress made towards completing or cancelling a questionnaire. */
sealed class ProgressState {

    /** A [step] of a questionnaire with the given [answer]. Indicating the progress for the step as [stepIndex] out of [totalStepCount]. */
    class CurrentStep(val step: Step, val answer: StepAnswer?, val stepIndex: Int, val totalStepCount: Int) :
        ProgressState() {

        /**
         * Compares all four fields, so separately built states for the same step, answer and
         * position are equal. stepIndex is zero-based and below totalStepCount.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CurrentStep) return false

            if (step != other.step) return false
            if (answer != other.answer) return false
            if (stepIndex != other.stepIndex) return false
            if (totalStepCount != other.totalStepCount) return false

            return true
        }

        /**
         * Combines the same fields as equals with the factor 31. A null answer counts as 0.
         */
        override fun hashCode(): Int {
            var result = step.hashCode()
            result = 31 * result + (answer?.hashCode() ?: 0)
            result = 31 * result + stepIndex
            result = 31 * result + totalStepCount
            return result
        }

        override fun toString(): String {
            return "CurrentStep(step=$step, answer=$answer, stepIndex=$stepIndex, totalStepCount=$totalStepCount)"
        }
    }

    /** Indicates that the questionnaire has been completed successfully. */
    object Finished : ProgressState()

    /** Indicates that the questionnaire has been cancelled. */
    object Cancelled : ProgressState()
}
