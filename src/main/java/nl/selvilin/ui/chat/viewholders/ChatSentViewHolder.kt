/*
 * Shows a plain sent text message; the status icon, sent time and message text are set through the
 * inherited sent-message helpers, in that order.
 */
package nl.selvilin.ui.chat.viewholders

import android.view.View

import nl.selvilin.ui.chat.models.SentChatItem
import nl.selvilin.ui.databinding.ItemChatSentBinding

class ChatSentViewHolder(
    view: View,
    hideViewFromSmartLook: (View) -> Unit
) : BaseChatSentViewHolder(view) {

    val binding = ItemChatSentBinding.bind(view)

    init {
        // Applied to the text view only, once.
        binding.messageText.let(hideViewFromSmartLook)
    }

    fun bind(item: SentChatItem) {
        bindMessageStatus(item.status, binding.messageStatusImage)
        bindTimeText(item.status, item.time, binding.timeSentText)
        bindChatMessage(item.message, binding.messageText)
    }
}
