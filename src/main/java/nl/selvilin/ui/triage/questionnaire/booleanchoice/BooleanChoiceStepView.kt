/*
 * Shows a triage step as a row of side-by-side answer buttons, plus an optional skip button.
 * setStep must run before getQuestionId, because step is lateinit; setStep fills the header, the
 * choice row and the skip button from the step. A tapped choice goes to submitAnswer as its answer
 * id, and the skip button calls onDontKnowButtonClicked. Both callbacks are lateinit, so the owner
 * must set them before the user can tap.
 */
package nl.selvilin.ui.triage.questionnaire.booleanchoice

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import nl.selvilin.ui.databinding.ViewTriageStepBooleanChoiceBinding
import nl.selvilin.ui.triage.model.TriageAnswer
import nl.selvilin.ui.triage.questionnaire.TriageStepView
import nl.selvilin.ui.triage.questionnaire.stepmodels.BooleanChoiceStep
import nl.selvilin.ui.utilities.extensions.visible

class BooleanChoiceStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), TriageStepView<BooleanChoiceStep> {

    private val binding = ViewTriageStepBooleanChoiceBinding.inflate(LayoutInflater.from(context))

    /**
     * Holds the answer restored from the step, which getAnswer returns.
     */
    private var previousAnswer: BooleanChoiceStep.Answer? = null
    lateinit var onDontKnowButtonClicked: () -> Unit
    private lateinit var step: BooleanChoiceStep
    lateinit var submitAnswer: (BooleanChoiceStep.Answer) -> Unit

    init {
        addView(binding.root)
    }

    override fun getQuestionId(): String {
        return step.id
    }

    override fun getAnswer(): BooleanChoiceStep.Answer? {
        return previousAnswer
    }

    override fun setStep(step: BooleanChoiceStep) {
        binding.headerView.setStep(step)
        this.step = step
        previousAnswer = step.previousSelectedAnswer

        binding.choices.apply {
            orientation = LinearLayout.HORIZONTAL
            // Passing the restored answer id lets the row highlight the button chosen earlier.
            addChoices(step.answers, ::onChoiceClickListener, step.previousSelectedAnswer?.answer)
        }
        if (step.isUncertainAllowed) {
            binding.skipButton.visible()
            binding.skipButton.setOnClickListener {
                onDontKnowButtonClicked()
            }
        }
    }

    /**
     * Only the answer id is wrapped into the step's Answer; the rest of the TriageAnswer is
     * dropped.
     */
    fun onChoiceClickListener(answer: TriageAnswer) {
        submitAnswer(BooleanChoiceStep.Answer(answer.answerId))
    }
}
