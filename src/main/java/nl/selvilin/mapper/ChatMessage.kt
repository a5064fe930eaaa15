/*
 * Converts chat messages between the domain model and the local database row, in both directions.
 * mapToLocalModel branches on the domain subclass to pick the stored type, sender role and status,
 * and stores an attachment only for sent messages, through toDataModel. mapToDomain reverses this
 * by branching on the stored type, not on the role, and rebuilds attachments from the stored URI
 * and attachment type. Because all photo variants are stored as one picture type, a photo always
 * comes back as ExistingPhoto.
 */
package nl.selvilin.mapper

import android.net.Uri
import nl.selvilin.db.model.ChatMessageLocal
import nl.selvilin.domain.model.chat.ActionChatMessage
import nl.selvilin.domain.model.chat.Attachment
import nl.selvilin.domain.model.chat.AttachmentType
import nl.selvilin.domain.model.chat.ChatMessage
import nl.selvilin.domain.model.chat.ChatMessageStatus
import nl.selvilin.domain.model.chat.ChatMessageType
import nl.selvilin.domain.model.chat.ChatUserRole
import nl.selvilin.domain.model.chat.ReceivedChatMessage
import nl.selvilin.domain.model.chat.SentChatMessage
import nl.selvilin.domain.model.chat.SystemChatMessage

/**
 * Roles are fixed per subclass: received and action messages become EMPLOYEE, sent messages USER,
 * and system messages ADMIN. The attachment and hasFailed arguments only matter for
 * SentChatMessage, whose status becomes FAILED when hasFailed is true and PENDING otherwise. Every
 * other subclass stores a null status.
 */
fun ChatMessage.mapToLocalModel(remoteId: String, hasFailed: Boolean = false,
        attachment: Attachment? = null, conversationId: String) = when (this) {
    is ReceivedChatMessage ->
        ChatMessageLocal(
                text = text,
                time = time,
                type = type,
                senderName = senderName,
                status = null,
                remoteId = remoteId,
                userRole = ChatUserRole.EMPLOYEE,
                conversationId = conversationId
        )
    is SentChatMessage ->
        ChatMessageLocal(
                text = text,
                time = time,
                type = type,
                senderName = null,
                attachmentUri = attachment?.uri?.toString(),
                attachmentType = attachment?.toDataModel(),
                fileName = attachment?.fileName,
                status = if (hasFailed) ChatMessageStatus.FAILED else ChatMessageStatus.PENDING,
                remoteId = remoteId,
                userRole = ChatUserRole.USER,
                conversationId = conversationId
        )
    is ActionChatMessage ->
        ChatMessageLocal(
                text = message,
                time = time,
                type = ChatMessageType.ACTION,
                senderName = senderName,
                status = null,
                remoteId = remoteId,
                userRole = ChatUserRole.EMPLOYEE,
                conversationId = conversationId
        )
    is SystemChatMessage ->
        ChatMessageLocal(
                text = message,
                time = time,
                type = ChatMessageType.SYSTEM,
                senderName = null,
                status = null,
                remoteId = remoteId,
                userRole = ChatUserRole.ADMIN,
                conversationId = conversationId
        )
}

/**
 * The nullable receiver lets the sent branch pass its optional attachment straight through.
 * NewPhoto, PreviousPhoto and ExistingPhoto all collapse to PICTURE.
 */
fun Attachment?.toDataModel(): AttachmentType? = when (this) {
    is Attachment.NewPhoto,
    is Attachment.PreviousPhoto,
    is Attachment.ExistingPhoto -> AttachmentType.PICTURE
    is Attachment.ExistingDocument -> AttachmentType.DOCUMENT
    null -> null
}

/**
 * Throws IllegalStateException when a SENT_BY_USER row has no status or when a SENT_BY_NURSE or
 * action row has no sender name.
 */
fun ChatMessageLocal.mapToDomain(): ChatMessage =
        when (type) {
            ChatMessageType.SYSTEM -> SystemChatMessage(
                    message = text,
                    timeReceived = time,
                    actionMessage = action?.mapToDomain(isIdConfirmed),
                    actionId = remoteId,
            )

            // listOfNotNull yields an empty list when no URI is stored, so there is at most one
            // attachment. A URI whose attachment type is null or not listed is dropped.
            ChatMessageType.SENT_BY_USER -> SentChatMessage(
                    message = text,
                    timeSent = time,
                    attachments = listOfNotNull(attachmentUri).mapNotNull { uri ->
                        when (attachmentType) {
                            AttachmentType.PICTURE -> Attachment.ExistingPhoto(Uri.parse(uri), fileName)
                            // A document without a file name gets an empty name, while a photo
                            // keeps a null one.
                            AttachmentType.DOCUMENT -> Attachment.ExistingDocument(Uri.parse(uri), fileName ?: "")
                            else -> null
                        }
                    },
                    status = checkNotNull(status),
            )
            ChatMessageType.SENT_BY_NURSE -> ReceivedChatMessage(
                    message = text,
                    timeReceived = time,
                    senderName = checkNotNull(senderName),
            )

            // Any other type is treated as an action message and needs an action
            else -> requireNotNull(action) { "Unknown message type" }
                    .mapToDomain(isIdConfirmed)
                    .let { ActionChatMessage(text, time, checkNotNull(senderName), it, remoteId) }
        }
