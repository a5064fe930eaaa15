/*
 * Step screen for a multiple-choice question. It inflates its layout at construction, setStep
 * builds the options adapter and attaches it to the list, and setAnswer pre-fills the selection.
 * setStep must run before setAnswer and before the next button is tapped, because both use the
 * lateinit adapter. The adapter's callback enables the next button only while at least one choice
 * is ticked. The button passes the current selection to the navigation listener as the answer.
 */
package com.zenrelia.questionnaire.ui.stepview.defaults.multiplechoice

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrelia.questionnaire.R
import com.zenrelia.questionnaire.domain.orchestrator.StepNavigationListener
import com.zenrelia.questionnaire.domain.step.Step
import com.zenrelia.questionnaire.domain.step.StepAnswer
import com.zenrelia.questionnaire.domain.step.defaults.MultipleChoiceStep
import com.zenrelia.questionnaire.domain.step.defaults.MultipleChoiceStep.Answer
import com.zenrelia.questionnaire.ui.stepview.StepView
import com.zenrelia.questionnaire.ui.stepview.defaults.util.StepHeaderView
import com.zenrelia.questionnaire.ui.util.extension.inflateFrom

open class MultipleChoiceStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), StepView<Step, StepAnswer> {

    init {
        inflateFrom(R.layout.qst_view_step_multiple_choice)
    }

    private lateinit var adapter: MultipleChoiceOptionsAdapter
    /**
     * Set on the first next tap, so further taps do not send the answer again.
     */
    private var isNavigating = false

    /**
     * A step or answer of another type fails the cast with ClassCastException.
     */
    override fun setStep(step: Step) {
        setStep(step as MultipleChoiceStep)
    }

    override fun setAnswer(answer: StepAnswer?) {
        setAnswer(answer as Answer?)
    }

    override fun setNavigationListener(listener: StepNavigationListener) {
        findViewById<Button>(R.id.nextButton).setOnClickListener {
            if (isNavigating) return@setOnClickListener
            isNavigating = true
            listener.goForward(Answer(adapter.selection))
        }
    }

    open fun setStep(step: MultipleChoiceStep) = with(step) {
        findViewById<StepHeaderView>(R.id.headerView).setStep(step)
        // A new adapter starts with an empty selection, and the button state changes only when
        // this callback runs, which happens on setAnswer or on a tap.
        adapter = MultipleChoiceOptionsAdapter(step.choices) { findViewById<Button>(R.id.nextButton).isEnabled = it.isNotEmpty() }
        findViewById<RecyclerView>(R.id.choices).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.choices).adapter = adapter
    }

    open fun setAnswer(answer: Answer?) {
        // A null answer clears the selection, which runs the callback and disables the next
        // button.
        adapter.setSelection(answer?.answers ?: emptyList())
    }
}
