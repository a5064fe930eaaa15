/*
 * Request body for stopping a triage; reason may be null or absent, while wantsChat and stopReason
 * must be present and non-null.
 */
package nl.selvilin.api.model.triage

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.selvilin.domain.model.triage.StopTriageReason

@JsonClass(generateAdapter = true)
@Keep
data class StopTriageRequest(
    @Json(name = "reason") val reason: String?,
    @Json(name = "wantsChat") val wantsChat: Boolean,
    @Json(name = "stopReason") val stopReason: StopTriageReason
)
