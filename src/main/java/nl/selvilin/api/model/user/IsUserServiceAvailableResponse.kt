/*
 * Holds the reply to a service-open check: the JSON key isOpen fills isAvailable, and popup may be
 * absent or null.
 */
package nl.selvilin.api.model.user

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.selvilin.api.model.triage.GenericDialogDto

@JsonClass(generateAdapter = true)
@Keep
data class IsUserServiceAvailableResponse(
    @Json(name = "isOpen")
    val isAvailable: Boolean,
    @Json(name = "popup")
    val popup: GenericDialogDto?
)
