/*
 * Shows one triage questionnaire step as a slider whose two ends carry the step's first and last
 * answer texts. setStep must run first, because it stores the step that every other method reads;
 * it then sets up the header, the slider and the optional skip button. Each slider move updates a
 * floating label above the thumb, the stored answer and, through a host-supplied callback, the
 * next button.
 */
package nl.selvilin.ui.triage.questionnaire.slider

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import nl.selvilin.ui.databinding.ViewTriageStepSliderChoiceBinding
import nl.selvilin.ui.triage.questionnaire.TriageStepView
import nl.selvilin.ui.triage.questionnaire.stepmodels.SliderChoiceStep
import nl.selvilin.ui.utilities.extensions.invisible
import nl.selvilin.ui.utilities.extensions.visible

class SliderChoiceStepView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attr, defStyleAttr), TriageStepView<SliderChoiceStep> {
    private lateinit var step: SliderChoiceStep
    private val binding = ViewTriageStepSliderChoiceBinding.inflate(LayoutInflater.from(context))
    /**
     * The host must assign both callbacks before the slider moves or the skip button is tapped,
     * because reading an unassigned lateinit throws.
     */
    lateinit var onDontKnowButtonClicked: () -> Unit
    lateinit var setNextButtonEnabled: (Boolean) -> Unit

    /**
     * Stays null until the slider moves or a previous answer exists, so an untouched step yields
     * no answer.
     */
    private var answer: Float? = null

    init {
        addView(binding.root)
    }

    override fun setStep(step: SliderChoiceStep) {
        this.step = step
        binding.headerView.setStep(step)
        setSlider()
        setSkipButton()
    }

    fun setSlider() {
        val min = step.min
        val max = step.max

        binding.inputSlider.valueFrom = min.toFloat()
        binding.minValueText.text = step.answers.first().text

        binding.inputSlider.valueTo = max.toFloat()
        binding.maxValueText.text = step.answers.last().text

        // Set the first value unless there was a previous selection.
        val firstValue = step.previousSelectedAnswer?.answer?.toInt()?.toFloat() ?: min.toFloat()
        // The previous answer passes through toInt, so the slider starts on a whole value.
        setLabel(firstValue)
        binding.inputSlider.value = firstValue
        // Without a previous selection this stays null, so the default position at min is not
        // reported as an answer.
        answer = step.previousSelectedAnswer?.answer?.toFloat()

        // Add a listener to scroll the label along as the user drags.
        binding.inputSlider.addOnChangeListener { _, value, _ ->
            setLabel(value)
            answer = value
            // Any change enables next, even a move back to the start value.
            setNextButtonEnabled(true)
        }
    }

    fun setSkipButton() {
        if (step.isUncertainAllowed) {
            binding.skipButton.visible()
            binding.skipButton.setOnClickListener {
                onDontKnowButtonClicked()
            }
        }
    }

    private fun setLabel(value: Float) {
        binding.sliderLabel.apply {
            // Only an answer whose answerId exactly equals the value supplies text, so an
            // unmatched value leaves the label empty.
            text = step.answers.firstOrNull { value == it.answerId.toFloat() }?.text
            requestLayout()
            // Posted so the position is computed after the layout requested above, once the
            // label's new width is known.
            this@SliderChoiceStepView.post {
                updateValueLabelPosition()
            }
        }
    }

    fun updateValueLabelPosition() {
        binding.inputSlider.apply {
            val range = valueTo - valueFrom
            // For example, with a range of 0 to 10, a value of 5 and a trackWidth of 400, the
            // offset is 200. Adding the slider's x and the side padding, then subtracting half the
            // label's width, centres the label over the thumb.
            val offset = (value - valueFrom) / range * trackWidth
            val newX = offset +
                (x +
                    trackSidePadding -
                    (binding.sliderLabel.width / 2f))

            binding.sliderLabel.x = newX

            // The label shows only for interior values and is hidden at both ends of the track.
            if (value == valueTo || value == valueFrom) {
                binding.sliderLabel.invisible()
            } else {
                binding.sliderLabel.visible()
            }
        }
    }

    /**
     * The stored float passes through toInt, so 4.8 gives answer 4; the result is null when
     * nothing was chosen.
     */
    override fun getAnswer(): SliderChoiceStep.Answer? = answer?.toInt()?.let {
        SliderChoiceStep.Answer(it)
    }

    override fun getQuestionId() = step.id

    /**
     * Gives raw access to the stored answer; setAnswer changes only the field and leaves the
     * slider and label unchanged.
     */
    fun getAnswerValue() = answer
    fun setAnswer(value: Float?) {
        answer = value
    }
}
