/*
 * Fills one list row for an appointment item, showing either a time-only layout or a day-plus-date
 * layout depending on the onlyTime flag fixed when the holder is built. bind sets the labels,
 * which views are shown, the selection state and the top margin, then installs a click listener
 * that marks the row selected and passes the item to the caller's callback.
 */
package nl.selvilin.ui.appointment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nl.selvilin.ui.databinding.ItemAppointmentDateBinding
import nl.selvilin.ui.utilities.DateFormat
import nl.selvilin.ui.utilities.getPx
import nl.selvilin.ui.utilities.extensions.createLocalDateTime
import nl.selvilin.ui.utilities.extensions.visibleIf

class AppointmentDateViewHolder(view: View, private val onlyTime: Boolean) :
    RecyclerView.ViewHolder(view) {

    private val binding = ItemAppointmentDateBinding.bind(view)

    fun bind(item: AppointmentDateItem, onItemSelected: (AppointmentDateItem) -> Unit) {
        val dateTime = item.time.createLocalDateTime()
        // Each row shows either the hour postfix or the day label, chosen by onlyTime.
        binding.hourPostFix.visibleIf(onlyTime, true)
        binding.dayLabel.visibleIf(!onlyTime, true)

        itemView.isSelected = item.isSelected
        if (onlyTime) {
            binding.timeLabel.text = dateTime.format(DateFormat.CARE_TAKER_TIME_FORMAT)

            (binding.timeLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Only the top margin differs between the modes, 0 here and 4 in the date mode;
                // the other three margins are read back from the current params so they keep their
                // values.
                setMargins(leftMargin, 0.getPx(), rightMargin, bottomMargin)
            }
        } else {
            binding.dayLabel.text = dateTime.format(DateFormat.CARE_TAKER_DAY_FORMAT)
            binding.timeLabel.text = dateTime.format(DateFormat.CARE_TAKER_DATE_FORMAT)
            (binding.timeLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(leftMargin, 4.getPx(), rightMargin, bottomMargin)
            }
        }


        // The row is marked selected at once, before the callback runs, rather than waiting for
        // the next bind.
        itemView.setOnClickListener {
            itemView.isSelected = true
            onItemSelected(item)
        }
    }
}
