/*
 * Marks that the named sender is typing, placed in the chat at date.
 */
package nl.selvilin.ui.chat.models

import java.time.LocalDateTime

data class TypingChatItem(
    val date: LocalDateTime,
    val senderName: String
) : ChatItem(date) {
    val type: MessageType = MessageType.TYPING
}
