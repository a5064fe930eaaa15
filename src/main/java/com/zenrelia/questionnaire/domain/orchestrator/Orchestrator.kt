package com.zenrelia.questionnaire.domain.orchestrator

import com.zenrelia.questionnaire.domain.StepAnswerSet

/** Entry point for a questionnaire and the orchestrator for its steps. */
interface Orchestrator : StepNavigationListener {

    /** Returns the steps paired with their answers. */
    fun getAnswers(): StepAnswerSet

    /** Sets a listener which is called with progress updates. */
    fun setOnProgressStateUpdateListener(listener: (StateChange) -> Unit)
}
