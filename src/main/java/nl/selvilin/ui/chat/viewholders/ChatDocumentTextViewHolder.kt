/*
 * Shows a sent bubble with a document name and a text message; the status icon, sent time and
 * message text go through the inherited sent-message helpers.
 */
package nl.selvilin.ui.chat.viewholders

import android.view.View

import nl.selvilin.ui.chat.models.DocumentTextChatItem
import nl.selvilin.ui.databinding.ItemChatDocumentTextBinding

class ChatDocumentTextViewHolder(
    view: View,
    hideViewFromSmartLook: (View) -> Unit
) : BaseChatSentViewHolder(view) {

    val binding = ItemChatDocumentTextBinding.bind(view)

    init {
        // Runs once per holder, not on each rebind.
        binding.messageArea.let(hideViewFromSmartLook)
    }

    fun bind(item: DocumentTextChatItem) {
        binding.documentName.text = item.fileName
        bindMessageStatus(item.status, binding.messageStatusImage)
        bindTimeText(item.status, item.time, binding.timeSentText)
        bindChatMessage(item.message, binding.messageText)
    }
}
