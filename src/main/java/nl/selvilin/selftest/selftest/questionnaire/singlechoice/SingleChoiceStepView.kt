/*
 * Shows a single-choice question as a header, a radio group of choices and a next button. setStep
 * builds the header and choices, and the next button forwards the checked choice to the navigation
 * listener as an Answer. setNavigationListener must be called before the next button is used,
 * because the answer callback is only assigned there.
 */
package nl.selvilin.selftest.selftest.questionnaire.singlechoice

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.zenrelia.questionnaire.domain.orchestrator.StepNavigationListener
import com.zenrelia.questionnaire.domain.step.defaults.Choice
import com.zenrelia.questionnaire.domain.step.defaults.SingleChoiceStep
import com.zenrelia.questionnaire.ui.stepview.StepView

import nl.selvilin.analytics.PageName
import nl.selvilin.analytics.PageTracker
import nl.selvilin.domain.di.SelvilinKoinComponent
import nl.selvilin.selftest.selftest.model.SelfTestChoiceExtra
import nl.selvilin.selftest.selftest.questionnaire.StepViewController
import nl.selvilin.ui.databinding.ViewStepSingleChoiceBinding

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SingleChoiceStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    StepView<SingleChoiceStep, SingleChoiceStep.Answer>,
    StepViewController,
    KoinComponent by SelvilinKoinComponent {

    private val binding =
        ViewStepSingleChoiceBinding.inflate(LayoutInflater.from(context))

    private val pageTracker: PageTracker by inject()

    /**
     * Reading this before setNavigationListener throws UninitializedPropertyAccessException.
     */
    private lateinit var onAdvanceListener: (SingleChoiceStep.Answer) -> Unit

    /**
     * Set when the first choice is confirmed and never cleared here. Later clicks on the same
     * instance are ignored, which prevents a double forward navigation.
     */
    private var isNavigating: Boolean = false

    private var isOptional: Boolean = false

    init {
        addView(binding.root)
    }

    override fun setNavigationListener(navigationListener: StepNavigationListener) {
        onAdvanceListener =
            { selection -> navigationListener.goForward(selection) }
    }

    override fun setStep(step: SingleChoiceStep) {
        binding.headerView.setStep(step)
        binding.choices.addChoices(step.choices)
        // Exactly two choices are laid out side by side; any other count is stacked.
        binding.choices.orientation = if (step.choices.size == 2) {
            LinearLayout.HORIZONTAL
        } else {
            LinearLayout.VERTICAL
        }
        binding.nextButton.setOnClickListener {
            // Clicking next with nothing checked does nothing.
            binding.choices.getSelectedChoice()?.let { onChoiceClickListener(it) }
        }
        binding.choices.setOnCheckedChangeListener { _, _ ->
            binding.nextButton.isEnabled = true
        }
        isOptional = step.isOptional

        // The page name is the question prefix with the step id appended.
        pageTracker.trackPage(PageName.SELF_TEST_QUESTION.value + step.id)
    }

    override fun setAnswer(answer: SingleChoiceStep.Answer?) {
        // The next button stays disabled until an earlier answer is restored or the checked-change
        // listener fires. Highlighting the restored choice also fires that listener.
        binding.nextButton.isEnabled = answer != null
        answer?.let {
            binding.choices.highlightChoices(it.answer)
        }
    }

    override fun setProgress(
        progress: Int,
        max: Int
    ) {
        binding.headerView.setProgress(progress, max)
    }

    private fun onChoiceClickListener(choice: Choice) {
        if (isNavigating) {
            return
        }
        isNavigating = true

        val selection = SingleChoiceStep.Answer(
            answer = choice,
            skippablePageCount = (choice.extra as SelfTestChoiceExtra).skippablePageCount
                ?: 0
        )
        onAdvanceListener(selection)
    }

}
