/*
 * Chat message that carries an ActionMessage and an actionId; message and timeReceived become
 * ChatMessage's text and time.
 */
package nl.selvilin.domain.model.chat

data class ActionChatMessage(
    val message: String,
    val timeReceived: Long,
    var senderName: String,
    val actionMessage: ActionMessage,
    val actionId: String
) : ChatMessage(timeReceived, message) {
    /**
     * Always ACTION, so consumers can tell this kind apart by type.
     */
    override val type: ChatMessageType = ChatMessageType.ACTION
}
