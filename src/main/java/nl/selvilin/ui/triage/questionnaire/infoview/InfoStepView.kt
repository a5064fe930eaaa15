/*
 * Displays an informational triage step that asks nothing. Init attaches the inflated layout,
 * setStep keeps the step and passes it to the header, and the question id is read from the kept
 * step. setStep must come first, as step is lateinit.
 */
package nl.selvilin.ui.triage.questionnaire.infoview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import nl.selvilin.ui.databinding.ViewTriageStepInfoBinding
import nl.selvilin.ui.triage.questionnaire.TriageStepView
import nl.selvilin.ui.triage.questionnaire.stepmodels.InfoStep

class InfoStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TriageStepView<InfoStep> {

    private val binding: ViewTriageStepInfoBinding =
            ViewTriageStepInfoBinding.inflate(LayoutInflater.from(context))
    private lateinit var step: InfoStep

    init {
        addView(binding.root)
    }

    override fun setStep(step: InfoStep) {
        this.step = step
        binding.headerView.setStep(step)
    }

    override fun getQuestionId(): String = step.id

    override fun getAnswer(): InfoStep.Answer? {
        // The step has no input, so it never has an answer.
        return null
    }
}
