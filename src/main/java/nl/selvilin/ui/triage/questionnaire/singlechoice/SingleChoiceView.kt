/*
 * Builds a vertical list of tappable answer cells for a single-choice triage question and reports
 * the tapped answer to the caller. addChoices clears the layout and inflates one cell per answer.
 * Each cell's label gets a click listener that paints it selected, submits the choice, and resets
 * the background of the label held in previousSelectedView. That field is shared across cells, is
 * seeded by a preselected answer, and makes the highlight move from one label to the next. An info
 * icon is revealed only for answers that carry a description.
 */
package nl.selvilin.ui.triage.questionnaire.singlechoice

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import nl.selvilin.ui.R
import nl.selvilin.ui.triage.model.TriageAnswer
import nl.selvilin.ui.utilities.px
import nl.selvilin.ui.utilities.extensions.visible

class SingleChoiceView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Label currently drawn as selected, kept so the next click on another label can restore its
     * default background.
     */
    private var previousSelectedView: View? = null

    fun addChoices(
        choices: List<TriageAnswer>,
        submitAnswerFunc: (TriageAnswer) -> Unit,
        onInfoIconClicked: (String) -> Unit,
        selectedAnswer: Int?
    ) {
        // Clears earlier cells so that calling this again replaces the list instead of appending
        // to it.
        removeAllViews()
        for (choice in choices) {
            // For example, selectedAnswer 3 marks only the choice whose answerId is 3 as selected.
            val isAnswerSelected = selectedAnswer == choice.answerId
            createChildSelection(choice, submitAnswerFunc, onInfoIconClicked, isAnswerSelected)
        }
    }

    private fun createChildSelection(
        choice: TriageAnswer,
        submitAnswerFunc: (TriageAnswer) -> Unit,
        onInfoIconClicked: (String) -> Unit,
        isAnswerSelected: Boolean
    ) {
        val cell = View.inflate(context, R.layout.item_single_selection, null) as LinearLayout
        val label = cell.findViewById<TextView>(R.id.answer_text)
        label.text = choice.text
        // Every inflated cell shares the answer_text id from the layout, so each label gets a
        // fresh unique id.
        label.id = View.generateViewId()
        addView(cell)

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1f
        )
        // Only the top margin is set (8.px); the other margins keep the zero defaults of the new
        // params.
        layoutParams.setMargins(
            layoutParams.leftMargin,
            8.px,
            layoutParams.rightMargin,
            layoutParams.bottomMargin
        )
        label.layoutParams = layoutParams

        label.minimumHeight = cell.context.resources.getDimension(R.dimen.button_toolbar_size).toInt()

        if (isAnswerSelected) {
            label.background = AppCompatResources.getDrawable(
                cell.context, R.drawable.input_triage_widget_selected_background
            )
            previousSelectedView = label
        }

        // Highlights and submits first, then un-highlights the old label; tapping the already
        // selected label submits it again but leaves its background alone.
        label.setOnClickListener {
            label.background = AppCompatResources.getDrawable(
                cell.context, R.drawable.input_triage_widget_selected_background
            )
            submitAnswerFunc(choice)

            if (previousSelectedView != label) {
                previousSelectedView?.background = AppCompatResources.getDrawable(
                    cell.context, R.drawable.input_triage_widget_background
                )

                previousSelectedView = label
            }
        }

        // Without a description the info icon keeps the visibility it has in the inflated layout.
        choice.answerDescription?.let { description ->
            val infoIcon = cell.findViewById<ImageView>(R.id.info_icon)
            infoIcon.visible()
            infoIcon.setOnClickListener {
                onInfoIconClicked(description)
            }
        }
    }
}
