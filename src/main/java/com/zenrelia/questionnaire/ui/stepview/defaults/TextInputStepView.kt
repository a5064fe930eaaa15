/*
 * Collects free text for a TextInputStep. setStep fills the header and hint, caps the length at
 * the step's characterLimit, and adds a watcher that enables the next button only for non-blank
 * text. A tap sends the text to goForward. setNavigationListener must run before any tap, because
 * the listener is lateinit.
 */
package com.zenrelia.questionnaire.ui.stepview.defaults

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zenrelia.questionnaire.R
import com.zenrelia.questionnaire.domain.orchestrator.StepNavigationListener
import com.zenrelia.questionnaire.domain.step.Step
import com.zenrelia.questionnaire.domain.step.StepAnswer
import com.zenrelia.questionnaire.domain.step.defaults.TextInputStep
import com.zenrelia.questionnaire.ui.stepview.StepView
import com.zenrelia.questionnaire.ui.util.extension.inflateFrom
import android.widget.Button
import android.widget.EditText
import com.zenrelia.questionnaire.ui.stepview.defaults.util.StepHeaderView

class TextInputStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), StepView<Step, StepAnswer> {

    private lateinit var navigationListener: StepNavigationListener
    private var isNavigating: Boolean = false

    init {
        inflateFrom(R.layout.qst_view_step_text_input)
    }

    /**
     * Casting selects the typed overload below, and other Step types throw ClassCastException.
     */
    override fun setStep(step: Step) = setStep(step as TextInputStep)

    override fun setAnswer(answer: StepAnswer?) = setAnswer(answer as TextInputStep.Answer?)

    override fun setNavigationListener(listener: StepNavigationListener) {
        navigationListener = listener
    }

    fun setStep(step: TextInputStep) {
        findViewById<StepHeaderView>(R.id.headerView).setStep(step)
        // Assigning filters replaces any filters set by the layout and keeps at most
        // characterLimit characters, so with a limit of 5 a sixth character is dropped.
        findViewById<EditText>(R.id.input).filters = arrayOf(InputFilter.LengthFilter(step.characterLimit))
        findViewById<EditText>(R.id.input).hint = step.inputHint.orEmpty()

        findViewById<EditText>(R.id.input).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) = Unit
            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) = Unit

            override fun onTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                // Whitespace-only text counts as blank and keeps the button disabled.
                findViewById<Button>(R.id.nextButton).isEnabled = sequence?.isBlank()?.not() == true
            }
        })
        findViewById<EditText>(R.id.input).post {
            findViewById<EditText>(R.id.input).requestFocus()
        }

        findViewById<Button>(R.id.nextButton).setOnClickListener {
            // The flag is raised on the first tap and never cleared in this class, so only one tap
            // gets through.
            if (isNavigating) return@setOnClickListener
            isNavigating = true

            val text = findViewById<EditText>(R.id.input).text.toString()
            if (text.isBlank()) return@setOnClickListener
            navigationListener.goForward(TextInputStep.Answer(text))
        }
    }

    fun setAnswer(answer: TextInputStep.Answer?) {
        // A null answer, or answer text that is null or blank, leaves the button disabled.
        findViewById<Button>(R.id.nextButton).isEnabled = answer?.answer?.isBlank() == false
        if (answer == null) return
        // setText also fires the watcher added in setStep, which recomputes the same enabled
        // state.
        findViewById<EditText>(R.id.input).setText(answer.answer)
    }
}
