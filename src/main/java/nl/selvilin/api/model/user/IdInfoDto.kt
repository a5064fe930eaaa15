/*
 * Carries identity document data: idNumber and idType are non-null and required in JSON, while the
 * other four may be null or absent.
 */
package nl.selvilin.api.model.user

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@Keep
@JsonClass(generateAdapter = true)
data class IdInfoDto(
    @Json(name = "birthDate") val birthDate: LocalDateTime?,
    @Json(name = "bsn") val bsn: String?,
    @Json(name = "firstName") val firstName: String?,
    @Json(name = "idNumber") val idNumber: String,
    @Json(name = "idType") val idType: IdType,
    @Json(name = "lastName") val lastName: String?
)
