/*
 * Request body carrying a single cancellation reason, which may be null.
 */
package nl.selvilin.api.model.appointment

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CancelAppointmentRequest(
    @Json(name = "reason")
    val reason: String?,
)
