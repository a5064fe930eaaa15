package nl.selvilin.api.model.gp

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both fields are required: the adapter fails on an absent or null id or name.
 */
@Keep
@JsonClass(generateAdapter = true)
data class VacationDestinationDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "name")
    val name: String
)
