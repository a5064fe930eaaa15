/*
 * Shows a sent bubble with only a document name, status icon and sent time; unlike the text
 * variant it never binds a message body.
 */
package nl.selvilin.ui.chat.viewholders

import android.view.View

import nl.selvilin.ui.chat.models.DocumentChatItem
import nl.selvilin.ui.databinding.ItemChatDocumentBinding

class ChatDocumentViewHolder(
    view: View,
    hideViewFromSmartLook: (View) -> Unit
) : BaseChatSentViewHolder(view) {

    val binding = ItemChatDocumentBinding.bind(view)

    init {
        // Applied once at creation, not on each bind.
        binding.messageArea.let(hideViewFromSmartLook)
    }

    fun bind(item: DocumentChatItem) {
        binding.documentName.text = item.fileName
        bindMessageStatus(item.status, binding.messageStatusImage)
        bindTimeText(item.status, item.time, binding.timeSentText)
    }
}
