/*
 * Models a sent document by URI, with an optional file name and a send status that can change
 * later.
 */
package nl.selvilin.ui.chat.models

import android.net.Uri

import java.time.LocalDateTime

import nl.selvilin.domain.model.chat.ChatMessageStatus

data class DocumentChatItem(
    val uri: Uri,
    val timeSent: LocalDateTime,
    var status: ChatMessageStatus,
    var fileName: String?,
) : ChatItem(timeSent) {
    public val type = MessageType.DOCUMENT
}
