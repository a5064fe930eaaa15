/*
 * Holds one caretaker's JSON fields: name, optional description and avatar, event type id,
 * duration in minutes and a list of daily availabilities.
 */
package nl.selvilin.api.model.appointment

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CaretakerDto(
  @Json(name = "fullName") val fullName: String,
  @Json(name = "description") val description: String?,
  @Json(name = "avatarUrl") val avatarUrl: String?,
  @Json(name = "eventTypeId") val eventTypeId: String,
  @Json(name = "durationInMinutes") val durationInMinutes: Int,
  @Json(name = "availabilities") val availabilities: List<CaretakerAvailabilityDto>,
)
