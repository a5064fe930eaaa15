/*
 * Chat message from the system, with an optional action message and action id.
 */
package nl.selvilin.domain.model.chat

data class SystemChatMessage(
    val message: String,
    val timeReceived: Long,
    val actionMessage: ActionMessage?,
    val actionId: String?
) : ChatMessage(timeReceived, message) {
    override val type = ChatMessageType.SYSTEM
}
