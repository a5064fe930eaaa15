/*
 * Step screen for a single-choice question, where tapping a choice both answers the question and
 * advances. setStep builds the adapter, setNavigationListener stores how to go forward, and a row
 * tap goes through onChoiceClickListener to that stored function with the chosen answer.
 * setNavigationListener must run before the first tap and setStep before setAnswer, because both
 * fields are lateinit and reading them earlier throws UninitializedPropertyAccessException.
 */
package com.zenrelia.questionnaire.ui.stepview.defaults.singlechoice

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrelia.questionnaire.R
import com.zenrelia.questionnaire.domain.orchestrator.StepNavigationListener
import com.zenrelia.questionnaire.domain.step.Step
import com.zenrelia.questionnaire.domain.step.StepAnswer
import com.zenrelia.questionnaire.domain.step.defaults.Choice
import com.zenrelia.questionnaire.domain.step.defaults.SingleChoiceStep
import com.zenrelia.questionnaire.domain.step.defaults.SingleChoiceStep.Answer
import com.zenrelia.questionnaire.ui.stepview.StepView
import com.zenrelia.questionnaire.ui.stepview.defaults.util.StepHeaderView
import com.zenrelia.questionnaire.ui.util.extension.inflateFrom

open class SingleChoiceStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), StepView<Step, StepAnswer> {

    init {
        inflateFrom(R.layout.qst_view_step_single_choice)
    }

    /**
     * Assigned only in setNavigationListener, which wraps the listener's goForward.
     */
    private lateinit var onAdvanceListener: (Answer) -> Unit
    private lateinit var adapter: SingleChoiceOptionsAdapter

    /**
     * Only the first tap advances, and later taps are dropped.
     */
    private var isNavigating = false

    override fun setStep(step: Step) {
        setStep(step as SingleChoiceStep)
    }

    override fun setAnswer(answer: StepAnswer?) {
        setAnswer(answer as Answer?)
    }

    override fun setNavigationListener(listener: StepNavigationListener) {
        onAdvanceListener = { listener.goForward(it) }
    }

    open fun setStep(step: SingleChoiceStep) = with(step) {
        findViewById<StepHeaderView>(R.id.headerView).setStep(step)
        // The bound reference dispatches virtually, so a subclass that overrides
        // onChoiceClickListener receives the taps.
        adapter = SingleChoiceOptionsAdapter(step.choices, this@SingleChoiceStepView::onChoiceClickListener)
        findViewById<RecyclerView>(R.id.choices).adapter = adapter
        findViewById<RecyclerView>(R.id.choices).layoutManager = LinearLayoutManager(context)
    }

    open fun setAnswer(answer: Answer?) {
        // A null answer returns early and leaves any earlier highlight in place.
        answer ?: return
        adapter.highlightChoices(listOf(answer.answer))
    }

    /**
     * For example, with choice B tapped, this builds Answer(B) and passes it forward once.
     */
    open fun onChoiceClickListener(choice: Choice) {
        if (isNavigating) return
        isNavigating = true
        val answer = Answer(choice)
        onAdvanceListener(answer)
    }
}
