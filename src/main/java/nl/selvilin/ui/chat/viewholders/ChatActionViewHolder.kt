/*
 * Binds a received chat message that carries an action button: the message text with link
 * handling, the button label, and a sender line with name and 24-hour time. Clicks go through
 * bindActionButton with the item's URL, type and enabled flag.
 */
package nl.selvilin.ui.chat.viewholders

import android.view.View

import nl.selvilin.domain.model.chat.ActionType
import nl.selvilin.ui.R
import nl.selvilin.ui.chat.models.ActionChatItem
import nl.selvilin.ui.databinding.ItemChatActionBinding
import nl.selvilin.ui.utilities.DateFormat
import nl.selvilin.ui.utilities.LinkTransformationMethod

class ChatActionViewHolder(view: View) : BaseActionViewHolder(view) {
    private val binding = ItemChatActionBinding.bind(view)

    fun bind(item: ActionChatItem, onActionClickListener: (ActionType) -> Unit) {
        binding.messageText.transformationMethod = LinkTransformationMethod()
        binding.messageText.text = item.message
        binding.actionButton.text = item.actionText
        // chat_received_meta gets the sender name first and the formatted time second.
        binding.senderNameText.text = itemView.context.getString(
            R.string.chat_received_meta, item.senderName,
            item.timeReceived.format(DateFormat.TIME_24_HOURS_FORMAT)
        )

        bindActionButton(binding.actionButton, item.actionUrl, item.actionType, item.isEnabled, onActionClickListener)
    }
}
