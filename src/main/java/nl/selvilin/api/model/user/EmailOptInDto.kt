/*
 * Holds one nullable email address, read and written under the JSON name email.
 */
package nl.selvilin.api.model.user

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class EmailOptInDto(
  @Json(name = "email") val email: String?
)
