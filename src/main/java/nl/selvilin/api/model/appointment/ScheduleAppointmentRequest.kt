package nl.selvilin.api.model.appointment

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
@Keep
data class ScheduleAppointmentRequest(
    @Json(name = "eventTypeId") val eventTypeId: String,
    @Json(name = "timeslot") val timeslot: LocalDateTime,
    @Json(name = "appointmentType") val appointmentType: String?
)
