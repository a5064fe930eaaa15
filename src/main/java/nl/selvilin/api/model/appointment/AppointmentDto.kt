/*
 * Holds one appointment as exchanged in JSON. The id, start time and end time are required, while
 * the cancellation time and reason, video meeting URL and appointment type may be null.
 */
package nl.selvilin.api.model.appointment

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

/**
 * Because generateAdapter is true, Moshi maps this class through the generated
 * AppointmentDtoJsonAdapter.
 */
@JsonClass(generateAdapter = true)
@Keep
data class AppointmentDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "startTime")
    val startTime: LocalDateTime,
    @Json(name = "endTime")
    val endTime: LocalDateTime,
    @Json(name = "canceledAt")
    val canceledAt: LocalDateTime?,
    @Json(name = "cancelReason")
    val cancelReason: String?,
    @Json(name = "videoMeetingUrl")
    val videoMeetingUrl: String?,
    @Json(name = "appointmentType")
    val appointmentType: String?,
)
