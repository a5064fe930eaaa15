/*
 * Offers two ways to turn a server message into a local chat row. Both check ADMIN first, then the
 * presence of an action, then the role. mapToReceivedLocalModel never produces SENT_BY_USER, so a
 * customer message without an action becomes SENT_BY_NURSE there. mapToLocalModel marks such
 * messages SENT_BY_USER with status READ_BY_NURSE, and it alone keeps the attachment URL.
 */
package nl.selvilin.mapper

import nl.selvilin.api.model.MessageDto
import nl.selvilin.api.model.UserRole
import nl.selvilin.db.model.ChatMessageLocal
import nl.selvilin.domain.model.chat.ChatMessageStatus
import nl.selvilin.domain.model.chat.ChatMessageType
import nl.selvilin.domain.model.chat.ChatUserRole
import nl.selvilin.domain.utilities.extensions.toEpochMilli

fun MessageDto.mapToReceivedLocalModel(conversationId: String) = ChatMessageLocal(
        text = message.orEmpty(),
        time = created.toEpochMilli(),
        type = when {
            // ADMIN wins over an action: an admin message with an action is typed SYSTEM, and its
            // action is still stored.
            userRole == UserRole.ADMIN -> ChatMessageType.SYSTEM
            action != null -> ChatMessageType.ACTION
            else -> ChatMessageType.SENT_BY_NURSE
        },
        senderName = userName,
        status = null,
        remoteId = id,
        userRole = when (userRole) {
            // This when over userRole has no else branch, so a new UserRole constant must be
            // mapped here before the code compiles.
            UserRole.ADMIN -> ChatUserRole.ADMIN
            UserRole.CUSTOMER -> ChatUserRole.USER
            UserRole.EMPLOYEE -> ChatUserRole.EMPLOYEE
        },
        action = action?.mapToLocal(),
        conversationId = conversationId
)

fun MessageDto.mapToLocalModel(conversationId: String): ChatMessageLocal {
    val type = when {
        userRole == UserRole.ADMIN -> ChatMessageType.SYSTEM
        action != null -> ChatMessageType.ACTION
        userRole == UserRole.CUSTOMER -> ChatMessageType.SENT_BY_USER
        else -> ChatMessageType.SENT_BY_NURSE
    }

    // Only SENT_BY_USER rows get READ_BY_NURSE; every other type gets a null status. For example,
    // a customer message with an action becomes ACTION with no status.
    return ChatMessageLocal(
            text = message.orEmpty(),
            time = created.toEpochMilli(),
            type = type,
            senderName = userName,
            status = ChatMessageStatus.READ_BY_NURSE.takeIf { type == ChatMessageType.SENT_BY_USER },
            remoteId = id,
            userRole = when (userRole) {
                UserRole.ADMIN -> ChatUserRole.ADMIN
                UserRole.CUSTOMER -> ChatUserRole.USER
                UserRole.EMPLOYEE -> ChatUserRole.EMPLOYEE
            },
            action = action?.mapToLocal(),
            attachmentUrl = attachment?.url,
            conversationId = conversationId
    )
}
