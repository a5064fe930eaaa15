/*
 * Maps a chat message to a row of the Room table "message", one column per constructor parameter,
 * with the fields of an optional action stored inline in the same row.
 */
package nl.selvilin.db.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import nl.selvilin.domain.model.chat.AttachmentType
import nl.selvilin.domain.model.chat.ChatMessageStatus
import nl.selvilin.domain.model.chat.ChatMessageType
import nl.selvilin.domain.model.chat.ChatUserRole

/**
 * The unique index on remote_id allows only one row per remoteId, so storing the same remote
 * message twice conflicts with the existing row rather than adding a duplicate.
 */
@Entity(
    tableName = "message",
    indices = [Index(value = ["remote_id"], unique = true)],
)
/**
 * A null id lets Room generate the key on insert, and the defaults leave the attachment, action
 * and conversation columns empty unless they are set.
 */
data class ChatMessageLocal(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long? = null,

    @ColumnInfo(name = "text")
    val text: String,

    @ColumnInfo(name = "time")
    val time: Long,

    @ColumnInfo(name = "type")
    val type: ChatMessageType,

    @ColumnInfo(name = "sender_name")
    val senderName: String?,

    @ColumnInfo(name = "status")
    val status: ChatMessageStatus?,

    @ColumnInfo(name = "remote_id")
    val remoteId: String,

    @ColumnInfo(name = "user_role")
    val userRole: ChatUserRole,

    @ColumnInfo(name = "attachment_uri")
    val attachmentUri: String? = null,

    @ColumnInfo(name = "attachment_url")
    val attachmentUrl: String? = null,

    @Embedded
    val action: ActionLocal? = null,

    @ColumnInfo(name = "is_id_confirmed")
    val isIdConfirmed: Boolean = false,

    @ColumnInfo(name = "conversation_id")
    val conversationId: String? = null,

    @ColumnInfo(name = "attachment_type")
    val attachmentType: AttachmentType? = null,

    @ColumnInfo(name = "file_name")
    val fileName: String? = null
)
