/*
 * Shows a sent image without text; the image, status and time go through inherited helpers, and
 * taps pass the item's Uri to the given listener.
 */
package nl.selvilin.ui.chat.viewholders

import android.net.Uri
import android.view.View

import nl.selvilin.ui.chat.models.ImageChatItem
import nl.selvilin.ui.databinding.ItemChatImageBinding

class ChatImageViewHolder(
    view: View,
    hideViewFromSmartLook: (View) -> Unit
) : BaseChatSentViewHolder(view) {

    val binding = ItemChatImageBinding.bind(view)

    init {
        binding.messageArea.let(hideViewFromSmartLook)
    }

    fun bind(item: ImageChatItem, imageClickListener: (Uri) -> Unit) {
        bindChatImage(item.uri, binding.messageImage)
        bindMessageStatus(item.status, binding.messageStatusImage)
        bindTimeText(item.status, item.time, binding.timeSentText)

        // Replaced on each bind, so a recycled holder never keeps an earlier item's Uri.
        binding.messageImage.setOnClickListener { imageClickListener(item.uri) }
    }
}
