/*
 * Holds a label record read from JSON: three required strings, plus a push flag, a key and a
 * creation time, each of which may be absent or null.
 */
package nl.selvilin.api.model.label

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@Keep
@JsonClass(generateAdapter = true)
data class LabelInfoDto(
    @Json(name = "code") val code: String,
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "hasPushNotifications") val hasPushNotifications: Boolean?,
    @Json(name = "fcmApiKey") val fcmApiKey: String?,
    @Json(name = "created") val created: LocalDateTime?
)
