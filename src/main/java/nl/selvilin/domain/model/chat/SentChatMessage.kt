/*
 * Outgoing chat message that passes timeSent and message to ChatMessage; status stays mutable for
 * later updates.
 */
package nl.selvilin.domain.model.chat

data class SentChatMessage(
    val message: String,
    val timeSent: Long,
    val attachments: List<Attachment>,
    var status: ChatMessageStatus
) : ChatMessage(timeSent, message) {
    override val type = ChatMessageType.SENT_BY_USER
}
