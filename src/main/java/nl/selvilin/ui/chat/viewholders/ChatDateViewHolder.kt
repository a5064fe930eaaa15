/*
 * Shows a date separator in the chat list, formatting the item's date through
 * formatDateTodayOrYesterday with the date message format and the view's context.
 */
package nl.selvilin.ui.chat.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import nl.selvilin.ui.chat.models.DateChatItem
import nl.selvilin.ui.databinding.ItemChatDateBinding
import nl.selvilin.ui.utilities.DateFormat
import nl.selvilin.ui.utilities.formatDateTodayOrYesterday

class ChatDateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = ItemChatDateBinding.bind(view)

    fun bind(item: DateChatItem) {
        binding.chatDateText.text = formatDateTodayOrYesterday(
            item.date,
            DateFormat.DATE_MESSAGE_FORMAT,
            itemView.context
        )
    }
}
