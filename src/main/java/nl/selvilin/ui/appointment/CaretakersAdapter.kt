/*
 * Keeps the list of caretakers, the current selection and two callbacks, and feeds them to
 * CareTakerViewHolder. A tap stores the selection, tells the listener, then rebinds every row so
 * exactly one highlight follows selectedCaretaker. submitItems replaces the list, and addItem
 * appends, removes duplicates and selects.
 */
package nl.selvilin.ui.appointment

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nl.selvilin.domain.model.appointment.Caretaker
import nl.selvilin.ui.R
import nl.selvilin.ui.utilities.extensions.inflate

class CaretakersAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: MutableList<Caretaker> = mutableListOf()
    /**
     * Stays null until a row is tapped or addItem runs. submitItems does not reset it.
     */
    var selectedCaretaker: Caretaker? = null
    var onCaretakerSelected: ((Caretaker) -> Unit)? = null
    var onLearnMore: ((Caretaker) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CareTakerViewHolder(parent.inflate(R.layout.item_caretaker, attachToRoot = false))
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A row counts as selected when selectedCaretaker == item. The tap handler updates that
        // field before notifyDataSetChanged, so the old row loses its highlight on rebind.
        val item = items[position]
        (holder as CareTakerViewHolder).bind(
                item,
                onCareTakerSelected = {
                    selectedCaretaker = it

                    onCaretakerSelected?.invoke(it)

                    notifyDataSetChanged()
                },
                selected = selectedCaretaker == item,
                onLearnMore = {
                    onLearnMore?.invoke(it)
                }
        )
    }

    /**
     * Replaces the whole list and redraws everything. No diffing is done.
     */
    fun submitItems(caretakers: List<Caretaker>) {
        items.clear()
        items.addAll(caretakers)
        notifyDataSetChanged()
    }

    fun addItem(caretaker: Caretaker) {
        items.add(caretaker)
        // distinctBy keeps the first item for each eventTypeId. For example, [A(1), B(2)] plus
        // C(2) stays [A, B].
        val distinctItems = items.distinctBy { it.eventTypeId }
        items.clear()
        items.addAll(distinctItems)
        // The added caretaker becomes the selection even when deduplication kept an earlier item
        // in its place.
        selectedCaretaker = caretaker
        notifyDataSetChanged()
    }
}
