/*
 * Shows a sent image with a text message, binding status and time through inherited helpers and
 * passing taps on the image back to the caller with the item's Uri.
 */
package nl.selvilin.ui.chat.viewholders

import android.net.Uri
import android.view.View

import nl.selvilin.ui.chat.models.ImageTextChatItem
import nl.selvilin.ui.databinding.ItemChatImageTextBinding

class ChatImageTextViewHolder(
    view: View,
    hideViewFromSmartLook: (View) -> Unit
) : BaseChatSentViewHolder(view) {

    val binding = ItemChatImageTextBinding.bind(view)

    init {
        binding.messageArea.let(hideViewFromSmartLook)
    }

    fun bind(item: ImageTextChatItem, imageClickListener: (Uri) -> Unit) {
        bindChatImage(item.uri, binding.messageImage)
        bindMessageStatus(item.status, binding.messageStatusImage)
        bindTimeText(item.status, item.time, binding.timeSentText)
        bindChatMessage(item.message, binding.messageText)

        // Reset on every bind, so a reused holder reports the current item's Uri rather than an
        // earlier one.
        binding.messageImage.setOnClickListener { imageClickListener(item.uri) }
    }
}
