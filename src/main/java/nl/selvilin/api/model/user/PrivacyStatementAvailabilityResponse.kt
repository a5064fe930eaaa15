/*
 * Says whether an updated privacy statement exists and gives its URL; the JSON keys
 * updateAvailable and url are both required.
 */
package nl.selvilin.api.model.user

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PrivacyStatementAvailabilityResponse(
    @Json(name = "updateAvailable")
    val isUpdateAvailable: Boolean,
    @Json(name = "url")
    val privacyUrl: String
)
