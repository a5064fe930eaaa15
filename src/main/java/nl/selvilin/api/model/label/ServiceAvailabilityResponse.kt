/*
 * Records whether a service is available now, with an optional next opening time kept as unparsed
 * text.
 */
package nl.selvilin.api.model.label

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ServiceAvailabilityResponse(
    @Json(name = "serviceAvailable") val serviceAvailable: Boolean,
    @Json(name = "nextOpeningTime") val nextOpeningTime: String?
)
