/*
 * A chat message record that Moshi parses with its own adapter; when userId is null, the
 * superclass constructor receives a freshly generated random UUID string instead.
 */
package nl.selvilin.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import java.util.UUID
import nl.selvilin.api.model.chat.ActionDto

@JsonClass(generateAdapter = true)
@Keep
data class MessageDto(
    val userId: String?,
    val created: LocalDateTime,
    val message: String?,
    val id: String,
    val userName: String,
    val userRole: UserRole,
    val action: ActionDto?,
    val attachment: AttachmentDto?
) : WebSocketEvent(userId ?: UUID.randomUUID().toString())
