package com.zenrelia.questionnaire.ui.questionnaireview

import android.view.View
import com.zenrelia.questionnaire.domain.orchestrator.ChangeDirection
import com.zenrelia.questionnaire.domain.orchestrator.ProgressState

/**
 * The view that hosts the questionnaire. It shows the current step view and it contains extra
 * user interface elements like a progress bar.
 */
interface QuestionnaireView {

    /**
     * Sets the progress of the questionnaire and the current step to be shown.
     *
     * @param currentStepState The progress state and the current step definition.
     * @param direction The direction the questionnaire navigated in.
     * @param stepView The view to be shown for the current step.
     */
    fun setStep(
        currentStepState: ProgressState.CurrentStep,
        direction: ChangeDirection,
        stepView: View,
    )

    /**
     * Sets the listener that is called when the user taps on the skip button.
     */
    fun setOnSkipListener(onSkipListener: () -> Unit)

    /**
     * Sets the listener that is called when the user taps on the back button.
     */
    fun setOnBackListener(onBackListener: () -> Unit)
}
