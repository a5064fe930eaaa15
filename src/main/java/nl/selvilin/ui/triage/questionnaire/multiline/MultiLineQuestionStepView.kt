/*
 * Shows a free-text triage question and keeps the entered text as the answer. setStep fills the
 * header, shows the skip button when uncertainty is allowed and restores a previous answer. It
 * then wires three listeners: text changes update the answer and the skip and next buttons, touch
 * handling lets the input scroll inside its parent, and focus scrolls the input into view. Both
 * callback properties are lateinit, so they must be assigned before the user types or taps skip.
 */
package nl.selvilin.ui.triage.questionnaire.multiline

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.zenrelia.innolib.utils.addTextChangedListener
import nl.selvilin.ui.databinding.ViewTriageStepMultilineQuestionBinding
import nl.selvilin.ui.triage.questionnaire.TriageStepView
import nl.selvilin.ui.triage.questionnaire.stepmodels.MultiLineQuestionStep
import nl.selvilin.ui.utilities.extensions.removeAdjacentSpaces
import nl.selvilin.ui.utilities.extensions.visible

class MultiLineQuestionStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TriageStepView<MultiLineQuestionStep> {

    private val binding: ViewTriageStepMultilineQuestionBinding =
            ViewTriageStepMultilineQuestionBinding.inflate(LayoutInflater.from(context))
    private lateinit var step: MultiLineQuestionStep
    private var answer: String? = null

    lateinit var setNextButtonEnabled: (Boolean) -> Unit

    lateinit var onDontKnowButtonClicked: () -> Unit

    init {
        addView(binding.root)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setStep(step: MultiLineQuestionStep) {
        binding.headerView.setStep(step)

        this.step = step
        if (step.isUncertainAllowed) {
            with(binding.skipButton) {
                visible()

                setOnClickListener {
                    onDontKnowButtonClicked()
                }
            }
        }

        // setText runs before the text listener is added, so the restored text does not trigger
        // it, and answer is set directly instead.
        step.previousSelectedAnswer?.let {
            answer = it.answer
            binding.input.setText(it.answer)
        }

        with(binding.input) {

            // Trimming turns "  hi " into "hi", which disables skip and, on a required step,
            // enables next. Clearing the field leaves answer as "" rather than null, so getAnswer
            // then returns an Answer with empty text.
            addTextChangedListener(afterTextChanged = {
                answer = it.toString().trim().removeAdjacentSpaces()

                binding.skipButton.isEnabled = answer.isNullOrEmpty()

                if (!step.isOptional) {
                    setNextButtonEnabled(!answer.isNullOrEmpty())
                }
            })

            // Keep the parent from intercepting touches while the input is touched,
            // so the text itself can scroll; release again on ACTION_UP.
            setOnTouchListener { view, event ->
                view.parent.requestDisallowInterceptTouchEvent(true)
                // Masking strips the pointer index bits before the comparison.
                if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
                false
            }

            // On focus, bring the input into view
            setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    // Posting waits until pending layout has run, so width and height are current.
                    view.post {
                        binding.root.requestRectangleOnScreen(
                            Rect(0, 0, view.width, view.height),
                            false
                        )
                        view.parent?.requestChildFocus(view, view)
                    }
                }
            }
        }
    }

    override fun getQuestionId(): String = step.id

    override fun getAnswer(): MultiLineQuestionStep.Answer? {
        return answer?.let { MultiLineQuestionStep.Answer(it) }
    }
}
