/*
 * Pairs an event type id with a LocalDateTime, under the keys "eventTypeId" and "timeslot"; @Keep
 * stops shrinking from removing or renaming the class.
 */
package nl.selvilin.api.model.appointment

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
@Keep
data class RescheduleAppointmentRequest(
  @Json(name = "eventTypeId") val eventTypeId: String,
  @Json(name = "timeslot") val timeslot: LocalDateTime,
)
