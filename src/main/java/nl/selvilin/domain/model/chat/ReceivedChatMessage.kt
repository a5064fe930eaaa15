/*
 * Received message whose type is always SENT_BY_NURSE; message and timeReceived become
 * ChatMessage's text and time.
 */
package nl.selvilin.domain.model.chat

data class ReceivedChatMessage(
    val message: String,
    val timeReceived: Long,
    val senderName: String
) : ChatMessage(timeReceived, message) {
    override val type: ChatMessageType = ChatMessageType.SENT_BY_NURSE
}
