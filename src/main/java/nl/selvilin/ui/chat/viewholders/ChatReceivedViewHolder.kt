/*
 * Shows a message from another sender: the body text with link handling, and a meta line from a
 * string resource holding the sender name and the receive time in 24-hour format. It extends the
 * plain holder, so no sent status is bound.
 */
package nl.selvilin.ui.chat.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import nl.selvilin.ui.R
import nl.selvilin.ui.chat.models.ReceivedChatItem
import nl.selvilin.ui.databinding.ItemChatReceivedBinding
import nl.selvilin.ui.utilities.DateFormat
import nl.selvilin.ui.utilities.LinkTransformationMethod

class ChatReceivedViewHolder(
    view: View,
    hideViewFromSmartLook: (View) -> Unit
) : RecyclerView.ViewHolder(view) {

    val binding = ItemChatReceivedBinding.bind(view)

    init {
        binding.messageText.let(hideViewFromSmartLook)
        binding.senderNameText.let(hideViewFromSmartLook)
    }

    fun bind(item: ReceivedChatItem) {
        // Reapplied before each text is set.
        binding.messageText.transformationMethod = LinkTransformationMethod()
        binding.messageText.text = item.message
        binding.senderNameText.text = itemView.context.getString(
            R.string.chat_received_meta,
            item.senderName,
            item.timeReceived.format(DateFormat.TIME_24_HOURS_FORMAT)
        )
    }
}
