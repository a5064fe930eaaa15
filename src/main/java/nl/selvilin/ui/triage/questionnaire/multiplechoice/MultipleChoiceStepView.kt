/*
 * Shows a multiple-choice triage step. setStep stores the step, fills the header, attaches the
 * options adapter to the list, restores earlier picks and shows a don't-know button when
 * uncertainty is allowed. The adapter holds the live selection: getAnswer reads it back as answer
 * ids, and the adapter's selection callback drives the skip button and the caller's continue
 * state. setStep must run before getQuestionId, getAnswer or any selection callback, because they
 * read the lateinit step.
 */
package nl.selvilin.ui.triage.questionnaire.multiplechoice

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import nl.selvilin.ui.databinding.ViewTriageStepMultipleChoiceBinding
import nl.selvilin.ui.triage.model.TriageAnswer
import nl.selvilin.ui.triage.questionnaire.TriageStepView
import nl.selvilin.ui.triage.questionnaire.stepmodels.MultipleChoiceStep
import nl.selvilin.ui.utilities.extensions.visible

class MultipleChoiceStepView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), TriageStepView<MultipleChoiceStep> {
    private val binding = ViewTriageStepMultipleChoiceBinding.inflate(LayoutInflater.from(context))
           private val choiceAdapter = MultipleChoiceOptionsAdapter()
    private lateinit var step: MultipleChoiceStep

    init {
        addView(binding.root)
    }

    override fun setStep(step: MultipleChoiceStep) {
        this.step = step
        binding.headerView.setStep(step)
        binding.recyclerView.apply {
            adapter = choiceAdapter
            layoutManager = LinearLayoutManager(context)
        }

        // Earlier picks reach the adapter before the list does, with null ids dropped; nothing is
        // submitted when the step has no earlier answer.
        step.previousSelectedAnswer?.let { choiceAdapter.submitPreviousSelectedAnswers(previousAnswers = it.answer.filterNotNull()) }

        choiceAdapter.submitList(step.answers)

        // onDontKnowButtonClicked must be assigned before the skip button is tapped, or the
        // lateinit read throws.
        if (step.isUncertainAllowed) {
            binding.skipButton.visible()
            binding.skipButton.setOnClickListener { onDontKnowButtonClicked() }
        }
    }

    override fun getQuestionId(): String {
        return step.id
    }

    /**
     * The answer lists only the ids of the options currently selected in the adapter, so an empty
     * selection gives an empty list.
     */
    override fun getAnswer(): MultipleChoiceStep.Answer =
        MultipleChoiceStep.Answer(choiceAdapter.selection.map(TriageAnswer::answerId))

    fun setOnNextButtonEnabledListener(setEnabled: (Boolean) -> Unit) {
        choiceAdapter.setOnNextButtonEnabledListener { hasSelection ->
            binding.skipButton.isEnabled = !hasSelection

            // Example: with no selection on a non-optional step, continue is disabled and skip
            // enabled; with any selection, continue is enabled and skip disabled.
            val continueEnabled = if (!hasSelection) step.isOptional else true
            setEnabled(continueEnabled)
        }
    }

    fun setOnInfoIconClicked(onInfoIconClicked: (String) -> Unit) {
        choiceAdapter.setOnInfoIconClicked(onInfoIconClicked)
    }

    lateinit var onDontKnowButtonClicked: () -> Unit
}
