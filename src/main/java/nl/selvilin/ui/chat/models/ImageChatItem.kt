/*
 * Models a sent image by URI; status is a var, so it can be updated after creation.
 */
package nl.selvilin.ui.chat.models

import android.net.Uri

import java.time.LocalDateTime

import nl.selvilin.domain.model.chat.ChatMessageStatus

data class ImageChatItem(
    val uri: Uri,
    val timeSent: LocalDateTime,
    var status: ChatMessageStatus
) : ChatItem(timeSent) {
    public val type = MessageType.IMAGE
}
