package nl.selvilin.api.model.triage

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The id the server gave an uploaded triage image; it is required.
 */
@Keep
@JsonClass(generateAdapter = true)
data class TriageUploadImageResponseDto(
    @Json(name = "id")
    val id: String
)
