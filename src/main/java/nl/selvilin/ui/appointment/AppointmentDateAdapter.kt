/*
 * Lists appointment times for single selection in a RecyclerView. submitItems replaces the list,
 * sorted ascending by time, and marks the entry equal to the given time. A tap on a row moves the
 * mark to that item, stores its time and reports it through onItemSelected. selectedDate is 0
 * after clearSelection or when no time is passed.
 */
package nl.selvilin.ui.appointment

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nl.selvilin.ui.R
import nl.selvilin.ui.utilities.extensions.inflate

class AppointmentDateAdapter(private val onlyTime: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemSelected: ((Long) -> Unit)? = null

    private var selectedDate = 0L
    private val items: MutableList<AppointmentDateItem> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AppointmentDateViewHolder(parent.inflate(R.layout.item_appointment_date, false), onlyTime)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        (holder as AppointmentDateViewHolder).bind(item) {
            // At most one item is marked at a time: the old mark is cleared before the tapped item
            // is set. The whole list then redraws so both rows update.
            selectedDate = it.time
            items.firstOrNull { item -> item.isSelected }?.isSelected = false
            it.isSelected = true
            onItemSelected?.invoke(it.time)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun submitItems(dates: List<Long>, selectedDate : Long = 0L) {
        items.clear()
        items.addAll(dates.map { AppointmentDateItem(it) })
        if (items.size > 1) items.sortBy { it.time }
        items.firstOrNull { item -> item.isSelected }?.isSelected = false
        // If selectedDate matches no entry, nothing is marked, yet the value is still stored and
        // returned by getSelection.
        items.firstOrNull { item -> item.time == selectedDate }?.isSelected = true
        this.selectedDate = selectedDate
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectedDate = 0
        items.firstOrNull { item -> item.isSelected }?.isSelected = false
        notifyDataSetChanged()
    }

    fun getSelection() = selectedDate
}
