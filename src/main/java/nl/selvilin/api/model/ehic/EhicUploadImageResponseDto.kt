/*
 * Upload-image response whose JSON key "ehicValidated" maps to the non-null property isValidated.
 */
package nl.selvilin.api.model.ehic

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class EhicUploadImageResponseDto(
    @Json(name = "ehicValidated")
    val isValidated: Boolean
)
