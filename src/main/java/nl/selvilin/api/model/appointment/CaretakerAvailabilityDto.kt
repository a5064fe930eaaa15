/*
 * Lists a caretaker's slots for one calendar day, and both the day and the slot list are required.
 */
package nl.selvilin.api.model.appointment

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate

@JsonClass(generateAdapter = true)
@Keep
data class CaretakerAvailabilityDto(
    @Json(name = "day")
    val day: LocalDate,
    @Json(name = "slots")
    val slots: List<CaretakerSlotsDto>
)
