/*
 * Holds a conversation's messages, optional employee read and delivery timestamps, and its status;
 * Moshi generates its adapter, and @Keep keeps it through code shrinking.
 */
package nl.selvilin.api.model.chat

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import nl.selvilin.api.model.MessageDto

@JsonClass(generateAdapter = true)
@Keep
data class ConversationResponse(
    @Json(name = "messages")
    val messages: List<MessageDto>,
    @Json(name = "readByEmployee")
    val readByEmployee: LocalDateTime?,
    @Json(name = "deliveredToEmployee")
    val deliveredToEmployee: LocalDateTime?,
    @Json(name = "status")
    val status: ConversationStatus
)
