/*
 * Models a sent text message whose status is a var, so the item can be updated in place.
 */
package nl.selvilin.ui.chat.models

import java.time.LocalDateTime

import nl.selvilin.domain.model.chat.ChatMessageStatus

data class SentChatItem(
    val message: String,
    val timeSent: LocalDateTime,
    var status: ChatMessageStatus
) : ChatItem(timeSent) {
    public val type = MessageType.SENT
}
