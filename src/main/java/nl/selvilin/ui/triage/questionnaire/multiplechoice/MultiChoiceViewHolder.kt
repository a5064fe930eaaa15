/*
 * Binds one multiple-choice option row: its selected state, its title, its checkbox, and an info
 * icon that shows only when the option has a description. Clicks are reported to the given
 * callbacks.
 */
package nl.selvilin.ui.triage.questionnaire.multiplechoice

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nl.selvilin.ui.databinding.ItemChoiceMultiRectangleBinding
import nl.selvilin.ui.triage.model.TriageAnswer
import nl.selvilin.ui.utilities.extensions.gone
import nl.selvilin.ui.utilities.extensions.visible

class MultiChoiceViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemChoiceMultiRectangleBinding.bind(view)

    fun bind(
        item: TriageAnswer,
        selected: Boolean,
        onItemClicked: (TriageAnswer, Int) -> Unit,
        onInfoIconClicked: (String) -> Unit
    ) {
        binding.root.isSelected = selected
        binding.root.setOnClickListener {
            // adapterPosition is read at click time, so it gives the row's current place.
            onItemClicked(item, adapterPosition)
        }
        binding.title.text = item.text
        // Checkbox taps go through the root's listener, so both share one toggle path.
        binding.checkbox.setOnClickListener { binding.root.callOnClick() }
        binding.checkbox.isChecked = selected

        item.answerDescription?.let { answerDescription ->
            binding.infoIcon.apply {
                visible()
                setOnClickListener {
                    onInfoIconClicked(answerDescription)
                }
            }
        } ?: binding.infoIcon.gone()
    }
}
