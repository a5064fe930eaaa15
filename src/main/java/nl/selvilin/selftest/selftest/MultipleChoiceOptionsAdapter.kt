package nl.selvilin.selftest.selftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nl.selvilin.selftest.selftest.model.ComplaintArea
import nl.selvilin.ui.R

/**
 * Adapter for showing complaintArea items
 * @param selectedListener that is called when enabled state have to be changed
 */
class MultipleChoiceOptionsAdapter(private val selectedListener: (enabled: Boolean) -> Unit) :
    RecyclerView.Adapter<MultiChoiceViewHolder>() {

    private var shouldDisable = false
    private val selection = mutableListOf<ComplaintArea>()
    private val items = mutableListOf<ComplaintArea>()
    /**
     * Once this many areas are selected, the unselected rows are disabled.
     */
    private var maxNumberOfSelection = 3

    override fun getItemCount() = items.size

    fun getSelection(): List<ComplaintArea> = selection

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiChoiceViewHolder {
        // Reports the current selection whenever a row view is created, so the next button is
        // correct after the view is rebuilt with an existing selection.
        selectedListener(!selection.isNullOrEmpty())
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_choice_multi, parent, false)
        return MultiChoiceViewHolder(view)
    }

    override fun onBindViewHolder(holder: MultiChoiceViewHolder, position: Int) {
        val item = items[position]
        holder.bind(
            item,
            selection.contains(item),
            shouldDisable,
        ) { complaintArea, _ ->
            onItemClicked(complaintArea)
        }
    }

    /**
     * Sets the items and calls the notifyDataSetChanged method
     * @param choices the items that have to be set to the adapter
     */
    fun setItems(choices: List<ComplaintArea>) {
        items.clear()
        items.addAll(choices)
        // The selection is kept, so rows that were already selected stay selected if they are
        // still in the list.
        notifyDataSetChanged()
    }

    /**
     * The callback which is called when the view is clicked. Used to update the item data
     * @param complaintArea the clicked complaintArea
     */
    fun onItemClicked(complaintArea: ComplaintArea) {
        // Toggling relies on ComplaintArea equality, because contains and remove use equals.
        if (selection.contains(complaintArea)) {
            selection.remove(complaintArea)
        } else {
            selection.add(complaintArea)
        }
        // For example, at 3 selected every unselected row is disabled. Dropping back to 2
        // re-enables them all.
        shouldDisable = selection.size >= maxNumberOfSelection
        if (selection.size > 0) {
            selectedListener(true)
        } else {
            selectedListener(false)
        }
        // A full rebind is needed because the disabled state of every row can change.
        notifyDataSetChanged()
    }
}
