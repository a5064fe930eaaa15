/*
 * Models a received chat message that carries an action, with its sender, the optional action
 * fields and an enabled flag.
 */
package nl.selvilin.ui.chat.models

import java.time.LocalDateTime

import nl.selvilin.domain.model.chat.ActionType

data class ActionChatItem(
    val message: String,
    val timeReceived: LocalDateTime,
    var senderName: String,
    val actionType: ActionType,
    val actionText: String?,
    val actionUrl: String?,
    val actionMedicalArea: String?,
    val isEnabled: Boolean,
    val actionId: String
) : ChatItem(timeReceived) {
    /**
     * Declared in the class body, so equals, hashCode, toString and copy leave it out.
     */
    public val type = MessageType.ACTION
}
