/*
 * Holds the registration result: an API key string and the registered user, both required by its
 * adapter.
 */
package nl.selvilin.api.model.user

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RegisterResponse(
    @Json(name = "apiKey")
    val apiKey: String,
    @Json(name = "user")
    val user: UserDto
)
