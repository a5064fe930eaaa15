/*
 * Shows the header of one questionnaire step: a title, a description and a progress bar. The title
 * and description come from a Step, and a null value hides its view. Progress is set separately
 * through setProgress, so callers can update it without rebinding the step.
 */
package nl.selvilin.selftest.selftest.questionnaire

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.zenrelia.questionnaire.domain.step.Step
import com.zenrelia.questionnaire.ui.util.extension.visibleOrGone

import nl.selvilin.ui.databinding.ViewStepHeaderBinding

class QuestionnaireStepHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewStepHeaderBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    fun setStep(step: Step) {
        setTitle(step.title)
        setDescription(step.description)
    }

    private fun setTitle(text: String?) {
        // Only null hides the view, so an empty title still takes up its space.
        binding.title.visibleOrGone(text != null)
        binding.title.text = text.orEmpty()
    }

    private fun setDescription(text: String?) {
        binding.description.visibleOrGone(text != null)
        binding.description.text = text.orEmpty()
    }

    fun setProgress(progress: Int, max: Int) {
        // The max is set before the progress because ProgressBar clamps progress to the current
        // max; with an old max of 3, setting progress 4 first would store 3.
        binding.progressBar.setMax(max)
        binding.progressBar.setProgress(progress)
    }

}
