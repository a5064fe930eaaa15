package nl.selvilin.api.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @see MigrationRequest
 */
@JsonClass(generateAdapter = true)
@Keep
data class MigrationResponse(
    @Json(name = "userId")
    val userId: String,
    @Json(name = "conversationId")
    val conversationId: String,
    @Json(name = "apiKey")
    val apiKey: String
)
