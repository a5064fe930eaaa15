/*
 * Turns a slider into the answer for a numeric questionnaire step. setStep reads the step's bounds
 * into the slider and its min and max labels, starts the thumb at the midpoint and sends the
 * chosen value on when next is tapped. setAnswer can then move the thumb to a stored answer. Each
 * value change updates a floating label, and a posted call to updateValueLabelPosition centres it
 * over the thumb. setNavigationListener must be called before the next button is tapped.
 */
package nl.selvilin.selftest.selftest.questionnaire.slider

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zenrelia.questionnaire.domain.orchestrator.StepNavigationListener
import com.zenrelia.questionnaire.domain.step.defaults.NumericDoubleInputStep
import com.zenrelia.questionnaire.domain.step.defaults.NumericDoubleInputStep.Answer
import com.zenrelia.questionnaire.ui.stepview.StepView
import kotlin.math.roundToInt
import nl.selvilin.analytics.PageName
import nl.selvilin.analytics.PageTracker
import nl.selvilin.domain.di.SelvilinKoinComponent
import nl.selvilin.selftest.selftest.questionnaire.StepViewController
import nl.selvilin.ui.databinding.ViewStepSliderBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class SliderChoiceStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr), StepView<NumericDoubleInputStep, Answer>, StepViewController,
    KoinComponent by SelvilinKoinComponent {

    /**
     * Accessing this before setNavigationListener is called throws
     * UninitializedPropertyAccessException, so a tap on next would crash.
     */
    private lateinit var navigationListener: StepNavigationListener

    /**
     * Inflated without a parent, so it is attached to this FrameLayout by addView in init.
     */
    val binding = ViewStepSliderBinding.inflate(LayoutInflater.from(context))
    private val pageTracker: PageTracker by inject()

    /**
     * Blocks repeated taps on next from sending the answer more than once; this class only ever
     * sets it to true.
     */
    var isNavigating = false

    init {
        addView(binding.root)
    }

    override fun setStep(step: NumericDoubleInputStep) {
        // If either bound is missing, the method returns before any view is configured or the page
        // is tracked.
        val max = step.max ?: return
        val min = step.min ?: return

        binding.headerView.setStep(step)
        binding.inputSlider.valueFrom = min.toFloat()
        // Bound labels are rounded, so a minimum of 0.4 shows as "0" and 9.6 shows as "10".
        binding.minValueText.text = min.roundToInt().toString()
        binding.inputSlider.valueTo = max.toFloat()
        binding.maxValueText.text = max.roundToInt().toString()

        // The label shows the value truncated toward zero. Repositioning is posted so it runs
        // after the requested layout, when the label's width for the new text is known.
        binding.inputSlider.addOnChangeListener { _, value, _ ->
            binding.sliderLabel.text = value.toInt().toString()
            binding.sliderLabel.requestLayout()
            post { updateValueLabelPosition() }
        }
        // Set after the listener is added, so the label is filled and placed at once; for min 0
        // and max 10 the thumb starts at 5.0.
        binding.inputSlider.value = ((max + min) / 2).toFloat()
        binding.nextButton.setOnClickListener {
            if (isNavigating) return@setOnClickListener
            val value = binding.inputSlider.value.toDouble()
            isNavigating = true
            navigationListener.goForward(Answer(value, 0))
        }

        // The page name is the question page prefix with the step id appended.
        pageTracker.trackPage(PageName.SELF_TEST_QUESTION.value + step.id)
    }

    override fun setAnswer(answer: Answer?) {
        // With no stored answer the thumb stays at the midpoint set in setStep.
        answer ?: return
        // Setting the value fires the change listener, so the label text and position follow.
        binding.inputSlider.value = answer.answer.toFloat()
    }

    // Centers the value label horizontally above the slider thumb.
    fun updateValueLabelPosition() {
        val max = binding.inputSlider.valueTo

        val min = binding.inputSlider.valueFrom

        val value = binding.inputSlider.value
        // The value's fraction of the range scales the track width, and the slider offset and side
        // padding are added before half the label width is taken away. For example, min 0, max 10,
        // value 5, trackWidth 200, x 16, padding 24 and label width 40 give 100 + 16 + 24 − 20 =
        // 120.
        val dx =
            (binding.inputSlider.value - min) / (max - min) * binding.inputSlider.trackWidth + binding.inputSlider.x +
                binding.inputSlider.trackSidePadding - binding.sliderLabel.width.toFloat() / 2

        binding.sliderLabel.x = dx
    }

    override fun setNavigationListener(listener: StepNavigationListener) {
        this.navigationListener = listener
    }

    override fun setProgress(progress: Int, max: Int) {
        // Progress goes straight to the header view.
        binding.headerView.setProgress(progress, max)
    }
}
