/*
 * Walks a fixed list of steps in order, keeping answers in an insertion-ordered map keyed by step
 * and publishing each move as a StateChange to a single listener. goForward stores the answer and
 * jumps ahead by one plus the answer's skip count, while skip clears the current answer and jumps
 * ahead by one plus the given count. goBackward undoes the latest forward jump using a stack of
 * skip counts. An index below zero is reported as Cancelled and one past the end as Finished, and
 * calls that need the current step fail once the state is no longer CurrentStep.
 */
package com.zenrelia.questionnaire.domain.orchestrator

import android.util.Log
import com.zenrelia.questionnaire.domain.StepAnswerSet
import com.zenrelia.questionnaire.domain.StepWithAnswer
import com.zenrelia.questionnaire.domain.step.Step
import com.zenrelia.questionnaire.domain.step.StepAnswer
import com.zenrelia.questionnaire.ui.util.extension.TAG

/** Linear implementation of the [Orchestrator] interface. */
internal class LinearOrchestrator(stepWithAnswers: List<StepWithAnswer>) : Orchestrator {

    private var onProgressStateUpdateListener: ((StateChange) -> Unit)? = null

    private val steps = stepWithAnswers.map { it.step }
    // Ensure linked hash map to preserve ordering when calling getAnswers()
    private val answers = stepWithAnswers.associateTo(linkedMapOf()) { it.step to it.answer }

    private var progressState: StateChange = calculateInitialState()
        set(value) {
            field = value
            // Without a listener the change is still stored and only logged as an error.
            onProgressStateUpdateListener?.invoke(value) ?: Log.e(TAG, "No onProgressStateUpdateListener has been set")
        }

    private var lastSkippedStepCount: Int = 0
    private val skippedStepCounts = mutableListOf<Int>()
    private var currentStepIndex: Int = 0

    override fun goForward(answer: StepAnswer) {
        val step = requireCurrentStep()
        answers[step] = answer

        val skipCount = getSkippableStepCount(answer)
        navigateForward(skipCount)
    }

    override fun goBackward() {
        navigateBackward()
    }

    override fun skip(count: Int) {
        check(canSkip()) { "Current step ${requireCurrentStep()} cannot be skipped!" }

        val currentStep = requireCurrentStep()
        // Keeps the key with no answer, so getAnswers lists this step in its place with no
        // answer.
        answers[currentStep] = null
        navigateForward(count)
    }

    override fun canSkip(): Boolean {
        val currentStep = requireCurrentStep()
        return answers[currentStep] != null || currentStep.isOptional
    }

    override fun getAnswers(): StepAnswerSet {
        return StepAnswerSet(answers.map { (step, answer) ->
            StepWithAnswer(step, answer)
        })
    }

    override fun setOnProgressStateUpdateListener(listener: (StateChange) -> Unit) {
        this.onProgressStateUpdateListener = listener
        // Sends the current state at once so a listener added late still learns where the
        // questionnaire stands.
        listener.invoke(progressState)
    }

    private fun getSkippableStepCount(answer: StepAnswer): Int {
        return answer.skippableStepNumber
    }

    private fun calculateInitialState(): StateChange {
        val state = calculateProgressState()
        return StateChange(state, ChangeDirection.NONE)
    }

    private fun calculateProgressState(updateSkipCount: Boolean = false): ProgressState {
        return when {
            currentStepIndex < 0 -> ProgressState.Cancelled
            currentStepIndex >= steps.size -> ProgressState.Finished
            else -> {
                val step = steps[currentStepIndex]
                val answer = answers[step]
                if (updateSkipCount) {
                    // Takes the skip count of the forward move that led to the step landed on, or
                    // 0 without one.
                    lastSkippedStepCount = skippedStepCounts.lastOrNull() ?: 0
                }
                ProgressState.CurrentStep(step, answer, currentStepIndex, steps.size)
            }
        }
    }

    private fun navigateBackward() {
        // Example: a forward move from index 1 with skip count 2 lands on 4, and going back
        // subtracts 2 + 1 to return to 1. From index 0 with no earlier move, the index becomes -1,
        // which is Cancelled.
        currentStepIndex -= lastSkippedStepCount + 1
        skippedStepCounts.removeLastOrNull()

        // Passing true reloads lastSkippedStepCount from the shortened stack, so a further
        // backward move undoes the move before that one.
        val state = calculateProgressState(true)
        progressState = StateChange(state, ChangeDirection.BACKWARD)
    }

    private fun navigateForward(skipCount: Int) {
        lastSkippedStepCount = skipCount
        skippedStepCounts.add(skipCount)
        // With no skip the index advances by one, and moving past the last step yields Finished.
        currentStepIndex += skipCount + 1

        val state = calculateProgressState()
        progressState = StateChange(state, ChangeDirection.FORWARD)
    }

    private fun requireCurrentStep(): Step {
        return (progressState.progress as ProgressState.CurrentStep).step
    }

    companion object
}
