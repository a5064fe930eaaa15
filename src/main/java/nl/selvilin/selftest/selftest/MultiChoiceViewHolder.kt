package nl.selvilin.selftest.selftest

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nl.selvilin.selftest.selftest.model.ComplaintArea
import nl.selvilin.ui.databinding.ItemChoiceMultiBinding

/**
 * Holder for a complaintArea items
 * @param view that is used as a view holder
 */
class MultiChoiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = ItemChoiceMultiBinding.bind(view)

    /**
     * Bind the view holder with an item
     * @param item data which is used to bind the view
     * @param isSelected the selected state of the view
     * @param shouldDisable the enabled state of the view
     * @param onItemClicked the callback that is called when the view is clicked
     */
    fun bind(
        item: ComplaintArea,
        isSelected: Boolean,
        shouldDisable: Boolean,
        onItemClicked: (complaintArea: ComplaintArea, adapterPosition: Int) -> Unit,
    ) {
        // A selected row stays enabled even at the limit, so the user can still deselect it.
        if (!isSelected && shouldDisable) {
            changeItemState(enabled = false)
        } else {
            changeItemState(enabled = true)
        }
        binding.title.text = item.code
        binding.root.isSelected = isSelected
        binding.root.setOnClickListener {
            // adapterPosition is read when the click happens, not when the row is bound.
            onItemClicked(item, adapterPosition)
        }
        // Forwards checkbox taps to the row so both take the same toggle path. The checked state
        // is reset from the selection on every rebind.
        binding.checkbox.setOnClickListener { binding.root.callOnClick() }
        binding.checkbox.isChecked = isSelected
    }

    /**
     * Changes the enabled states of the view items (root, checkbox, title)
     * @param enabled state for the items in the view
     */
    fun changeItemState(enabled: Boolean) {
        binding.root.isEnabled = enabled
        binding.root.isClickable = enabled
        binding.checkbox.isEnabled = enabled
        binding.checkbox.isClickable = enabled
        // Disabled rows show the title at half opacity.
        binding.title.alpha = if (enabled) 1.0f else 0.5f
    }
}
