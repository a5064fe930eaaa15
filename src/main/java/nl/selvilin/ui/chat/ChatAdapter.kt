/*
 * Backs a chat RecyclerView by turning each ChatItem subtype into a view type, creating the
 * matching view holder from that type, and binding the item to it. View types are MessageType
 * ordinals, so getItemViewType and onCreateViewHolder must map each item kind to the same value.
 * While items is empty, the adapter shows four placeholder rows in place of real content.
 * submitList, addItem and stopTypingAnimation change the list and choose between a full refresh
 * and a single-row notify, depending on whether the list moves between empty and non-empty. Image
 * and action taps go to the ChatClickListener.
 */
package nl.selvilin.ui.chat

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.time.LocalDateTime

import nl.selvilin.ui.R
import nl.selvilin.ui.chat.models.ActionChatItem
import nl.selvilin.ui.chat.models.ChatItem
import nl.selvilin.ui.chat.models.DateChatItem
import nl.selvilin.ui.chat.models.DocumentChatItem
import nl.selvilin.ui.chat.models.DocumentTextChatItem
import nl.selvilin.ui.chat.models.ImageChatItem
import nl.selvilin.ui.chat.models.ImageTextChatItem
import nl.selvilin.ui.chat.models.MessageType.ACTION
import nl.selvilin.ui.chat.models.MessageType.DATE
import nl.selvilin.ui.chat.models.MessageType.DOCUMENT
import nl.selvilin.ui.chat.models.MessageType.DOCUMENT_TEXT
import nl.selvilin.ui.chat.models.MessageType.IMAGE
import nl.selvilin.ui.chat.models.MessageType.IMAGE_TEXT
import nl.selvilin.ui.chat.models.MessageType.PLACEHOLDER_RECEIVED
import nl.selvilin.ui.chat.models.MessageType.PLACEHOLDER_SENT
import nl.selvilin.ui.chat.models.MessageType.RECEIVED
import nl.selvilin.ui.chat.models.MessageType.SENT
import nl.selvilin.ui.chat.models.MessageType.SYSTEM_MESSAGE
import nl.selvilin.ui.chat.models.MessageType.TYPING
import nl.selvilin.ui.chat.models.ReceivedChatItem
import nl.selvilin.ui.chat.models.SentChatItem
import nl.selvilin.ui.chat.models.SystemChatItem
import nl.selvilin.ui.chat.models.TypingChatItem
import nl.selvilin.ui.chat.viewholders.ChatActionViewHolder
import nl.selvilin.ui.chat.viewholders.ChatDateViewHolder
import nl.selvilin.ui.chat.viewholders.ChatDocumentTextViewHolder
import nl.selvilin.ui.chat.viewholders.ChatDocumentViewHolder
import nl.selvilin.ui.chat.viewholders.ChatImageTextViewHolder
import nl.selvilin.ui.chat.viewholders.ChatImageViewHolder
import nl.selvilin.ui.chat.viewholders.ChatPlaceholderViewHolder
import nl.selvilin.ui.chat.viewholders.ChatReceivedViewHolder
import nl.selvilin.ui.chat.viewholders.ChatSentViewHolder
import nl.selvilin.ui.chat.viewholders.ChatSystemViewHolder
import nl.selvilin.ui.chat.viewholders.ChatTypingViewHolder
import nl.selvilin.ui.utilities.extensions.inflate

class ChatAdapter(
    val chatClickListener: ChatClickListener,
    val hideViewFromSmartLook: (View) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every position-based method reads this list directly, so a change made to it outside this
     * class needs its own notify call.
     */
    val items: MutableList<ChatItem> = ArrayList()
    private fun inflater(parent: ViewGroup, layoutRes: Int) = parent.inflate(layoutRes, false)

    /**
     * viewType is the ordinal that getItemViewType returns. An unknown value throws instead of
     * producing a blank row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // Holders that show message content get hideViewFromSmartLook. Date, placeholder,
            // action and typing holders do not.
            SENT.ordinal -> ChatSentViewHolder(inflater(parent, R.layout.item_chat_sent), hideViewFromSmartLook)
            RECEIVED.ordinal -> ChatReceivedViewHolder(inflater(parent, R.layout.item_chat_received), hideViewFromSmartLook)
            DATE.ordinal -> ChatDateViewHolder(inflater(parent, R.layout.item_chat_date))
            IMAGE.ordinal -> ChatImageViewHolder(inflater(parent, R.layout.item_chat_image), hideViewFromSmartLook)
            IMAGE_TEXT.ordinal -> ChatImageTextViewHolder(inflater(parent, R.layout.item_chat_image_text), hideViewFromSmartLook)
            DOCUMENT.ordinal -> ChatDocumentViewHolder(inflater(parent, R.layout.item_chat_document), hideViewFromSmartLook)
            DOCUMENT_TEXT.ordinal -> ChatDocumentTextViewHolder(inflater(parent, R.layout.item_chat_document_text), hideViewFromSmartLook)
            // Sent and received placeholders share one holder class and differ only in their
            // layout.
            PLACEHOLDER_SENT.ordinal -> ChatPlaceholderViewHolder(inflater(parent, R.layout.item_chat_placeholder_sent))
            PLACEHOLDER_RECEIVED.ordinal -> ChatPlaceholderViewHolder(inflater(parent, R.layout.item_chat_placeholder_received))
            SYSTEM_MESSAGE.ordinal -> ChatSystemViewHolder(inflater(parent, R.layout.item_chat_system), hideViewFromSmartLook)
            ACTION.ordinal -> ChatActionViewHolder(inflater(parent, R.layout.item_chat_action))
            TYPING.ordinal -> ChatTypingViewHolder(inflater(parent, R.layout.item_chat_typing))
            else -> error("Unexpected viewType $viewType")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With an empty list every row is a placeholder, so the method returns before the when.
        // Placeholder holders therefore never reach the error branch.
        val item = if (items.size == 0) return else items[position]
        // Each cast relies on getItemViewType having chosen the holder from this same item. A
        // mismatch throws ClassCastException.
        when (holder) {
            is ChatSentViewHolder ->
                holder.bind(item as SentChatItem)

            is ChatReceivedViewHolder ->
                holder.bind(item as ReceivedChatItem)

            is ChatDateViewHolder ->
                holder.bind(item as DateChatItem)

            is ChatSystemViewHolder ->
                holder.bind(item as SystemChatItem) { actionType ->
                    with(item) {
                        if (actionId != null) {
                            chatClickListener.onActionClicked(actionType, actionId, actionMedicalArea)
                        }
                    }
                }

            is ChatImageViewHolder ->
                holder.bind(item as ImageChatItem) { chatClickListener.onImageClicked(it) }

            is ChatImageTextViewHolder ->
                holder.bind(item as ImageTextChatItem) { chatClickListener.onImageClicked(it) }

            is ChatDocumentViewHolder ->
                holder.bind(item as DocumentChatItem)

            is ChatDocumentTextViewHolder ->
                holder.bind(item as DocumentTextChatItem)

            is ChatActionViewHolder ->
                holder.bind(item as ActionChatItem) {
                    // The action item supplies the id and medical area, and the holder supplies
                    // only the tapped ActionType.
                    chatClickListener.onActionClicked(it, item.actionId, item.actionMedicalArea)
                }

            is ChatTypingViewHolder ->
                holder.bind(item as TypingChatItem)

            else -> error("Unexpected view holder type ${holder.javaClass.simpleName}")
        }
    }

    /**
     * Placeholders alternate by position. For example, positions 0 to 3 give sent, received, sent,
     * received.
     */
    override fun getItemViewType(position: Int): Int =
        if (items.size == 0) {
            if (position % 2 == 0) PLACEHOLDER_SENT.ordinal else PLACEHOLDER_RECEIVED.ordinal
        } else {
            // Placeholder types are never returned here because only real items reach this branch.
            when (items[position]) {
                is SentChatItem -> SENT.ordinal
                is ReceivedChatItem -> RECEIVED.ordinal
                is DateChatItem -> DATE.ordinal
                is ImageChatItem -> IMAGE.ordinal
                is ImageTextChatItem -> IMAGE_TEXT.ordinal
                is ActionChatItem -> ACTION.ordinal
                is TypingChatItem -> TYPING.ordinal
                is SystemChatItem -> SYSTEM_MESSAGE.ordinal
                is DocumentChatItem -> DOCUMENT.ordinal
                is DocumentTextChatItem -> DOCUMENT_TEXT.ordinal
            }
        }

    /**
     * The count is never zero: an empty list reports the four placeholder rows.
     */
    override fun getItemCount(): Int = if (items.size == 0) 4 else items.size

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<ChatItem>) {
        // Typing presence is checked before clearing. An indicator that was showing is then
        // appended after the new list, unless that list already contains one.
        val hasTypingAnimation = items.any { it is TypingChatItem }
        items.clear()
        items.addAll(list)

        if (hasTypingAnimation) {
            // showTypingAnimation goes through addItem, which sends its own notify before the full
            // refresh below.
            showTypingAnimation()
        }

        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addItem(chatItem: ChatItem) {
        // New items are always appended, so the inserted position is the last index; for example,
        // a third item is inserted at 2.
        items.add(chatItem)
        // The first item replaces the four placeholder rows.
        if (items.size == 1) notifyDataSetChanged() else notifyItemInserted(items.size - 1)
    }

    /**
     * Returns null for any out-of-range position, including the placeholder positions while the
     * list is empty.
     */
    fun getItemAtPosition(position: Int): ChatItem? = items.getOrNull(position)

    /**
     * Keeps at most one typing item, stamped with the current time and empty text.
     */
    fun showTypingAnimation() {
        if (items.any { it is TypingChatItem }.not()) {
            addItem(TypingChatItem(LocalDateTime.now(), ""))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun stopTypingAnimation() {
        // Only the first typing item is removed.
        val position = items.indexOfFirst { it is TypingChatItem }
        // Without a typing item there is nothing to remove or notify.
        if (position == -1) return
        items.removeAt(position)
        // The last item gives way to the four placeholder rows.
        if (items.isEmpty()) notifyDataSetChanged() else notifyItemRemoved(position)
    }
}
