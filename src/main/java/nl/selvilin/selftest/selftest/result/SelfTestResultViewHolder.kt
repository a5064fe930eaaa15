/*
 * Binds one complaint choice row. The selected state is set on the root and on the radio button.
 * The title is wrapped in a prefix string and the description is shown. Clicks on the row or the
 * radio button go to onItemClicked, and the learn-more button calls its own callback.
 */
package nl.selvilin.selftest.selftest.result

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nl.selvilin.selftest.selftest.model.result.ComplaintResultItem
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.ItemResultRadioBinding

class SelfTestResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val binding: ItemResultRadioBinding = ItemResultRadioBinding.bind(view)

    fun bind(
        item: ComplaintResultItem,
        selected: Boolean,
        onLearnMoreClicked: (item: ComplaintResultItem) -> Unit,
        onItemClicked: (item: ComplaintResultItem, answer: Int) -> Unit
    ) {
        with(binding) {
            root.apply {
                // Drives selected-state drawables on the row.
                isSelected = selected
                setOnClickListener {
                    // The adapter position is passed as the second argument. ResultsOptionsAdapter
                    // ignores it.
                    onItemClicked(item, adapterPosition)
                }
            }

            title.text = itemView.context.getString(R.string.mirro_title_prefix, item.title)

            resultDescription.text = item.description
            learnMoreButton.setOnClickListener {
                onLearnMoreClicked.invoke(item)
            }

            radioButton.setOnClickListener {
                // Forwards to the row's click listener, so both click paths run the same selection
                // handling.
                binding.root.callOnClick()
            }
            // Setting isChecked does not fire the click listener, so binding does not loop back
            // into selection.
            radioButton.isChecked = selected
        }
    }
}
