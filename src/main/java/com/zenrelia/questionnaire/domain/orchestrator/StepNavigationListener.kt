package com.zenrelia.questionnaire.domain.orchestrator

import com.zenrelia.questionnaire.domain.step.StepAnswer

/** Callback interface handling navigation across steps that can handle an answer. */
interface StepNavigationListener {

    /** Lets the orchestrator know that the current step is answered with [answer] and it can move forward. */
    fun goForward(answer: StepAnswer)

    /** Lets the orchestrator know that it can move back to the previous step. */
    fun goBackward()

    /** Navigates forward an additional [skipCount] steps if possible. */
    fun skip(skipCount: Int = 0)

    /** Whether or not the current step can be skipped. */
    fun canSkip(): Boolean
}
