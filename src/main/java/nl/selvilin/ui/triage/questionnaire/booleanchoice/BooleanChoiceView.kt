/*
 * Builds a row of answer buttons, one per TriageAnswer, and moves the selected background as the
 * user taps. addChoices clears the row and hands each answer to createChildSelection. That method
 * inflates the item layout, sizes it, and marks it selected when its id matches the given answer.
 * previousSelectedView is the state the buttons share, and the click handler uses it to reset the
 * earlier highlight.
 */
package nl.selvilin.ui.triage.questionnaire.booleanchoice

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.textview.MaterialTextView
import nl.selvilin.ui.R
import nl.selvilin.ui.triage.model.TriageAnswer
import nl.selvilin.ui.utilities.getPx

class BooleanChoiceView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : LinearLayout(context, attributeSet) {

    private var previousSelectedView: View? = null

    fun addChoices(
        choices: List<TriageAnswer>,
        onChoiceClicked: (choice: TriageAnswer) -> Unit,
        selectedAnswer: Int?,
    ) {
        // Clearing first means a repeated addChoices call for a new step does not stack buttons.
        removeAllViews()
        choices.forEach { choice ->
            this.createChildSelection(choice, onChoiceClicked, selectedAnswer?.let {
                selectedAnswer == choice.answerId
            } ?: false)
        }
    }

    /**
     * creates one of the boolean selection buttons and adds it to the container
     * @param choice the triage option which this button represents
     * @param onChoiceClicked the callback function to execute when the button is clicked
     */
    private fun createChildSelection(
        choice: TriageAnswer,
        onChoiceClicked: (choice: TriageAnswer) -> Unit,
        isAnswerSelected: Boolean,
    ) {
        val booleanSelection = View.inflate(
            this@BooleanChoiceView.context,
            R.layout.item_boolean_selection,
            null
        ) as MaterialTextView

        val answerText = booleanSelection.findViewById<TextView>(R.id.answer_text)

        answerText.text = choice.text
        // Every inflated item carries the same answer_text id, so each gets a freshly generated
        // one to keep ids in the row distinct.
        answerText.id = View.generateViewId()

        addView(booleanSelection)
        // Weight 1 with match-parent width shares the row evenly between buttons; the height comes
        // from the button_toolbar_size dimension.
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            booleanSelection.context.resources.getDimension(R.dimen.button_toolbar_size).toInt(),
            1f
        ).apply {
            // bottomMargin here is the new params' own value, so only left, top and right are set
            // from 8 through getPx.
            setMargins(8.getPx(), 8.getPx(), 8.getPx(), bottomMargin)
        }
        answerText.layoutParams = layoutParams

        if (isAnswerSelected) {
            answerText.background = AppCompatResources.getDrawable(
                booleanSelection.context,
                R.drawable.input_triage_widget_selected_background
            )
            // A preselected button is recorded so the first tap can reset its background.
            previousSelectedView = answerText
        }

        // The tapped text gets the selected background and the callback fires before the old
        // highlight is reset and previousSelectedView moves to the tapped view.
        answerText.setOnClickListener {
            answerText.background = AppCompatResources.getDrawable(
                booleanSelection.context,
                R.drawable.input_triage_widget_selected_background
            )
            onChoiceClicked(choice)
            if (previousSelectedView != booleanSelection) {
                previousSelectedView?.background = AppCompatResources.getDrawable(
                    booleanSelection.context,
                    R.drawable.input_triage_widget_background
                )
                previousSelectedView = it
            }
        }
    }
}
