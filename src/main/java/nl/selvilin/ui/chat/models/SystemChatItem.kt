/*
 * Models one system message in the chat list, with an optional action and its enabled state.
 */
package nl.selvilin.ui.chat.models

import java.time.LocalDateTime

import nl.selvilin.domain.model.chat.ActionType

data class SystemChatItem(
    val message: String,
    val timeReceived: LocalDateTime,
    val actionType: ActionType?,
    val actionText: String?,
    val actionUrl: String?,
    val actionMedicalArea: String?,
    val isEnabled: Boolean,
    val actionId: String?
) : ChatItem(timeReceived) {
    /**
     * Declared in the body, so equals and copy ignore it.
     */
    val type: MessageType = MessageType.SYSTEM_MESSAGE
}
