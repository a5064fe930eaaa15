/*
 * Holds one slot as the LocalDateTime read from the "time" key.
 */
package nl.selvilin.api.model.appointment

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
@Keep
data class CaretakerSlotsDto(
  @Json(name = "time") val time: LocalDateTime,
)
