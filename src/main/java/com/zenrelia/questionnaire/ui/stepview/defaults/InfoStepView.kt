/*
 * Shows an informational step as a header plus a next button that moves on through the listener's
 * skip(), with no answer. The generic StepView methods cast to the typed overloads, so this view
 * accepts only an InfoStep and only a null answer.
 */
package com.zenrelia.questionnaire.ui.stepview.defaults

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zenrelia.questionnaire.R
import com.zenrelia.questionnaire.domain.orchestrator.StepNavigationListener
import com.zenrelia.questionnaire.domain.step.Step
import com.zenrelia.questionnaire.domain.step.StepAnswer
import com.zenrelia.questionnaire.domain.step.defaults.InfoStep
import com.zenrelia.questionnaire.ui.stepview.StepView
import com.zenrelia.questionnaire.ui.util.extension.inflateFrom
import android.widget.Button
import com.zenrelia.questionnaire.ui.stepview.defaults.util.StepHeaderView

class InfoStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), StepView<Step, StepAnswer> {

    private var isNavigating: Boolean = false

    init {
        inflateFrom(R.layout.qst_view_step_info)
    }

    /**
     * The cast selects the more specific InfoStep overload rather than recursing, and any other
     * Step type throws ClassCastException.
     */
    override fun setStep(step: Step) = setStep(step as InfoStep)

    /**
     * Nothing? admits only null, so any non-null answer throws here.
     */
    override fun setAnswer(answer: StepAnswer?) = setAnswer(answer as Nothing?)

    override fun setNavigationListener(listener: StepNavigationListener) {
        findViewById<Button>(R.id.nextButton).setOnClickListener {
            // The flag is never cleared in this class, so only the first tap reaches skip().
            if (isNavigating) return@setOnClickListener
            isNavigating = true
            listener.skip()
        }
    }

    fun setStep(step: InfoStep) {
        findViewById<StepHeaderView>(R.id.headerView).setStep(step)
    }

    @Suppress("UNUSED_PARAMETER")
    fun setAnswer(answer: Nothing?) = Unit

}
