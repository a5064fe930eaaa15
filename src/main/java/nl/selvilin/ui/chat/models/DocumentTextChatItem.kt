/*
 * Models a sent document with accompanying text; timeSent becomes the ChatItem time, while status
 * and fileName stay mutable.
 */
package nl.selvilin.ui.chat.models

import android.net.Uri

import java.time.LocalDateTime

import nl.selvilin.domain.model.chat.ChatMessageStatus

data class DocumentTextChatItem(
    val uri: Uri,
    val message: String,
    val timeSent: LocalDateTime,
    var status: ChatMessageStatus,
    var fileName: String?,
) : ChatItem(timeSent) {
    public val type = MessageType.DOCUMENT_TEXT
}
