/*
 * Collects a decimal number for a NumericDoubleInputStep. setStep stores the step, fills the
 * header and hint, and adds a text watcher that enables the next button only for text that parses
 * and lies within the step's bounds. A tap parses the text, rounds it to the step's decimalPoints
 * through formatAnswer, writes it back and passes it to goForward. setStep must run before
 * setAnswer or a tap, because formatAnswer reads the lateinit step and the click reads the
 * lateinit listener.
 */
package com.zenrelia.questionnaire.ui.stepview.defaults

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zenrelia.questionnaire.R
import com.zenrelia.questionnaire.domain.orchestrator.StepNavigationListener
import com.zenrelia.questionnaire.domain.step.Step
import com.zenrelia.questionnaire.domain.step.StepAnswer
import com.zenrelia.questionnaire.domain.step.defaults.NumericDoubleInputStep
import com.zenrelia.questionnaire.ui.stepview.StepView
import com.zenrelia.questionnaire.ui.util.extension.inflateFrom
import com.zenrelia.questionnaire.ui.util.extension.placeCursorToEnd
import com.zenrelia.questionnaire.ui.util.extension.replaceAllDecimalsWith
import android.widget.Button
import android.widget.EditText
import com.zenrelia.questionnaire.ui.stepview.defaults.util.StepHeaderView
import java.util.Locale

class NumericDoubleInputStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), StepView<Step, StepAnswer> {

    private lateinit var navigationListener: StepNavigationListener
    private lateinit var step: NumericDoubleInputStep
    private var isNavigating: Boolean = false

    init {
        inflateFrom(R.layout.qst_view_step_numeric_double_input)
    }

    /**
     * Casting selects the typed overload below, and any other Step type throws ClassCastException.
     */
    override fun setStep(step: Step) = setStep(step as NumericDoubleInputStep)

    override fun setAnswer(answer: StepAnswer?) = setAnswer(answer as NumericDoubleInputStep.Answer?)

    override fun setNavigationListener(listener: StepNavigationListener) {
        navigationListener = listener
    }

    fun setStep(step: NumericDoubleInputStep) {
        this.step = step
        findViewById<StepHeaderView>(R.id.headerView).setStep(step)
        findViewById<EditText>(R.id.input).hint = step.inputHint.orEmpty()

        findViewById<EditText>(R.id.input).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) = Unit
            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) = Unit

            // Runs on every edit, including the setText inside formatAnswer, so the button state
            // tracks the text on screen.
            override fun onTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                findViewById<Button>(R.id.nextButton).isEnabled =
                    sequence?.isBlank()?.not() == true && sequence
                        .toString()
                        .replaceAllDecimalsWith(".")
                        .toDoubleOrNull()
                        .let { isAcceptableValue(it, step) }
            }
        })
        findViewById<EditText>(R.id.input).post {
            findViewById<EditText>(R.id.input).requestFocus()
        }

        findViewById<Button>(R.id.nextButton).setOnClickListener {
            // Unparsable text returns before isNavigating is raised, so a later tap can still go
            // forward.
            if (isNavigating) return@setOnClickListener
            val value = findViewById<EditText>(R.id.input).text
                .toString()
                .replaceAllDecimalsWith(".")
                .toDoubleOrNull()
                ?: return@setOnClickListener

            // Writes the rounded text back into the field and returns its parsed value, so the
            // answer matches what is shown.
            val roundedValue = formatAnswer(value)

            isNavigating = true
            navigationListener.goForward(NumericDoubleInputStep.Answer(roundedValue))
        }
    }

    fun setAnswer(answer: NumericDoubleInputStep.Answer?) {
        findViewById<Button>(R.id.nextButton).isEnabled = answer != null

        if (answer == null) return
        // The returned value is discarded, and the call only fills the field with the answer
        // rounded to the step's decimal places.
        formatAnswer(answer.answer)
    }

    fun formatAnswer(answer: Double): Double {
        val formattedNumber = String.format(Locale.getDefault(), "%.${step.decimalPoints}f", answer)
            .replaceAllDecimalsWith(".")

        findViewById<EditText>(R.id.input).setText(formattedNumber)
        findViewById<EditText>(R.id.input).placeCursorToEnd()

        return formattedNumber.toDouble()
    }

    /**
     * A null bound is open. For example, min 0 and max 10 accept 0.0 and 10.0 but reject 10.5 and
     * null.
     */
    fun isAcceptableValue(value: Double?, step: NumericDoubleInputStep) = value != null &&
            (step.min == null || value >= step.min) &&
            (step.max == null || value <= step.max)
}
