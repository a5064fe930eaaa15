/*
 * Default questionnaire host: it inflates its layout once, then on each setStep refreshes the
 * close and back buttons, the progress text and bar, and the skip button, and hands the step view
 * to the ViewSlider for animation. Listeners passed to setOnBackListener and setOnSkipListener are
 * attached directly to child buttons of the layout inflated in init. No listener is stored, so
 * calling a setter again replaces the earlier click handler.
 */
package com.zenrelia.questionnaire.ui.questionnaireview.defaults

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import com.zenrelia.questionnaire.R
import com.zenrelia.questionnaire.domain.orchestrator.ChangeDirection
import com.zenrelia.questionnaire.domain.orchestrator.ProgressState
import com.zenrelia.questionnaire.ui.questionnaireview.QuestionnaireView
import com.zenrelia.questionnaire.ui.util.extension.inflateFrom
import com.zenrelia.questionnaire.ui.util.extension.visibleOrGone

class DefaultQuestionnaireView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), QuestionnaireView {

    init {
        inflateFrom(R.layout.qst_view_questionnaire)
    }

    /**
     * One handler serves both the close and back buttons; updateProgressView decides per step
     * which of the two is visible.
     */
    override fun setOnBackListener(onBackListener: () -> Unit) {
        val onClickListener = View.OnClickListener {
            onBackListener()
        }
        findViewById<ImageButton>(R.id.closeButton).setOnClickListener(onClickListener)
        findViewById<ImageButton>(R.id.backButton).setOnClickListener(onClickListener)
    }

    override fun setOnSkipListener(onSkipListener: () -> Unit) {
        findViewById<ImageButton>(R.id.skipButton).setOnClickListener {
            onSkipListener()
        }
    }

    override fun setStep(
        currentStepState: ProgressState.CurrentStep,
        direction: ChangeDirection,
        stepView: View,
    ) {
        updateProgressView(currentStepState)

        // The skip button is shown only for optional steps and is otherwise removed from the
        // layout.
        val showSkipButton = currentStepState.step.isOptional
        findViewById<ImageButton>(R.id.skipButton).visibleOrGone(showSkipButton)

        findViewById<ViewSlider>(R.id.stepViewContainer).showView(stepView, direction)
    }

    private fun updateProgressView(currentStepState: ProgressState.CurrentStep) {
        // The first step shows close instead of back. INVISIBLE rather than GONE keeps the hidden
        // button's space, so the header does not shift.
        if (currentStepState.stepIndex == 0) {
            findViewById<ImageButton>(R.id.closeButton).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.backButton).visibility = View.INVISIBLE
        } else {
            findViewById<ImageButton>(R.id.closeButton).visibility = View.INVISIBLE
            findViewById<ImageButton>(R.id.backButton).visibility = View.VISIBLE
        }

        // The step index is zero-based, so index 2 of 5 is shown as question 3, and the bar gets
        // 100 * 3 / 5 = 60.
        val questionNumber = currentStepState.stepIndex + 1
        val questionCount = currentStepState.totalStepCount

        findViewById<TextView>(R.id.progressNumberView).text = context.getString(
            R.string.qst_progress_number,
            questionNumber,
            questionCount
        )

        // Double division avoids integer truncation; with question 1 of 3 the bar shows 33,
        // because toInt drops the fraction.
        findViewById<ProgressBar>(R.id.progress).progress =
            (100 * (questionNumber.toDouble() / questionCount)).toInt()
    }
}
