/*
 * Models a sent image with a text message, timestamped by timeSent and with a mutable status.
 */
package nl.selvilin.ui.chat.models

import android.net.Uri

import java.time.LocalDateTime

import nl.selvilin.domain.model.chat.ChatMessageStatus

data class ImageTextChatItem(
    val uri: Uri,
    val message: String,
    val timeSent: LocalDateTime,
    var status: ChatMessageStatus
) : ChatItem(timeSent) {
    public val type = MessageType.IMAGE_TEXT
}
