/*
 * Sealed base for chat messages; each subclass passes its time and text up and fixes its own type.
 */
package nl.selvilin.domain.model.chat

sealed class ChatMessage(
    val time: Long,
    val text: String
) {
    abstract val type: ChatMessageType
}
