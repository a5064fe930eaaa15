/*
 * A request body with an optional userId and conversationId, where both may be null.
 */
package nl.selvilin.api.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MigrationRequest(
    @Json(name = "userId")
    val userId: String?,
    @Json(name = "conversationId")
    val conversationId: String?
)
