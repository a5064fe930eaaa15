/*
 * Shows a single-line text triage step and keeps the normalised text as its answer. The host calls
 * setStep first, because it stores the step, binds the header and attaches the listeners. The host
 * must also assign setNextButtonEnabled and onDontKnowButtonClicked before the user interacts.
 * setStep restores any earlier answer and, when the step id is TRIAGEOTHER_BSN, switches to
 * nine-digit numeric entry. After that, each text change is trimmed and has adjacent spaces
 * collapsed. It then goes either through BSN validation or straight to updateAnswerAndView, which
 * stores the answer and toggles the skip and Next buttons. getAnswer wraps whatever text is
 * currently stored.
 */
package nl.selvilin.ui.triage.questionnaire.singlelinedescriptive

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.zenrelia.innolib.utils.addTextChangedListener
import com.zenrelia.innolib.utils.setInvisible

import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.ViewTriageStepSinglelineDescriptiveBinding
import nl.selvilin.ui.triage.questionnaire.TriageStepView
import nl.selvilin.ui.triage.questionnaire.stepmodels.SingleLineDescriptiveStep
import nl.selvilin.ui.utilities.extensions.isValidBSNNumber
import nl.selvilin.ui.utilities.extensions.removeAdjacentSpaces
import nl.selvilin.ui.utilities.extensions.visible

class SingleLineDescriptiveStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TriageStepView<SingleLineDescriptiveStep> {

    private val binding: ViewTriageStepSinglelineDescriptiveBinding =
        ViewTriageStepSinglelineDescriptiveBinding.inflate(LayoutInflater.from(context))

    private var isBSNEntry: Boolean = false
    private lateinit var step: SingleLineDescriptiveStep
    lateinit var setNextButtonEnabled: (enabled: Boolean) -> Unit
    lateinit var onDontKnowButtonClicked: () -> Unit
    private var answer: String? = null

    init {
        addView(binding.root)
    }

    /**
     * setStep recomputes this flag from the step id, so a value set here only holds until the next
     * setStep call.
     */
    fun setBSNEntry(isBSNEntry: Boolean) {
        this.isBSNEntry = isBSNEntry
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setStep(step: SingleLineDescriptiveStep) {
        binding.headerView.setStep(step)
        this.step = step
        isBSNEntry = step.id == "TRIAGEOTHER_BSN"

        if (step.isUncertainAllowed) {
            binding.skipButton.visible()
            binding.skipButton.setOnClickListener {
                onDontKnowButtonClicked()
            }
        }

        val previousSelectedAnswer = step.previousSelectedAnswer
        if (previousSelectedAnswer != null) {
            // This runs before the text listener is attached, so the restored answer is set by
            // hand for getAnswer.
            answer = previousSelectedAnswer.answer
            binding.input.setText(previousSelectedAnswer.answer)
        }

        if (isBSNEntry) {
            // Appends to the existing filters rather than replacing them; together with the number
            // input type this limits entry to nine digits.
            binding.input.filters += InputFilter.LengthFilter(9)
            binding.input.inputType = InputType.TYPE_CLASS_NUMBER
        }

        binding.input.addTextChangedListener(afterTextChanged = {
            // Trim and collapse adjacent spaces
            val text = it.toString().trim().removeAdjacentSpaces()
            if (isBSNEntry) {
                handleBsnAnswer(text)
            } else {
                updateAnswerAndView(text)
            }
        })

        binding.input.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // Posted so the view has its size when the root asks to bring the input's bounds
                // on screen.
                view.post {
                    binding.root.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), false)
                    val parent = view.parent
                    parent?.requestChildFocus(view, view)
                }
            }
        }
    }

    private fun handleBsnAnswer(text: String) {
        // Each change first resets state: hides the error, enables Next only for optional steps,
        // clears the answer, and enables skip only for empty text. So only a valid BSN leaves an
        // answer stored.
        with(binding.errorMessage) { setInvisible(true) }
        setNextButtonEnabled(step.isOptional)
        answer = null
        binding.skipButton.isEnabled = text.isEmpty()

        // For example, "1234567" (seven digits) gets no error and no answer, and Next stays
        // enabled only if the step is optional.
        when {
            text.isValidBSNNumber() -> {
                updateAnswerAndView(text)
            }
            // A 9-character entry that fails validation shows the error, while shorter input just
            // leaves it hidden. Invalid text leaves answer cleared.
            text.length == 9 -> {
                with(binding.errorMessage) {
                    visibility = View.VISIBLE
                    this.text = this@SingleLineDescriptiveStepView.context.getString(R.string.confirm_id_bsn_incorrect)
                }
            }
        }
    }

    private fun updateAnswerAndView(text: String?) {
        answer = text
        // Skip is enabled only for empty text, so "don't know" cannot be picked while text is
        // entered.
        binding.skipButton.isEnabled = text == null || text.isEmpty()

        // On required steps Next follows whether the text is non-empty; on optional steps this
        // leaves the Next state untouched.
        if (!step.isOptional) {
            setNextButtonEnabled(this.answer!!.isNotEmpty())
        }
    }

    /**
     * Returns null while nothing is stored, such as before any input or while a BSN entry is
     * invalid.
     */
    override fun getAnswer(): SingleLineDescriptiveStep.Answer? = this.answer?.let {
        SingleLineDescriptiveStep.Answer(it)
    }

    override fun getQuestionId(): String = step.id

    companion object
}
