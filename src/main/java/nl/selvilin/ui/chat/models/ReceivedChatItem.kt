/*
 * Models a received text message; senderName is a var and can be changed after creation.
 */
package nl.selvilin.ui.chat.models

import java.time.LocalDateTime

data class ReceivedChatItem(
    val message: String,
    val timeReceived: LocalDateTime,
    var senderName: String
) : ChatItem(timeReceived) {
    public val type = MessageType.RECEIVED
}
