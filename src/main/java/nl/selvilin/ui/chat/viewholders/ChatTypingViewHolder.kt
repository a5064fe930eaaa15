/*
 * Shows a typing indicator line whose text is the nurse_typing string resource filled with the
 * item's sender name; it keeps no other state.
 */
package nl.selvilin.ui.chat.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import nl.selvilin.ui.R
import nl.selvilin.ui.chat.models.TypingChatItem
import nl.selvilin.ui.databinding.ItemChatTypingBinding

class ChatTypingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val binding = ItemChatTypingBinding.bind(view)

    fun bind(item: TypingChatItem) {
        binding.senderNameText.text = itemView.context.getString(R.string.nurse_typing, item.senderName)
    }
}
