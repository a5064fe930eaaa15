/*
 * Describes a reported user for a request: whether they are the patient, name, gender, contact
 * details and birth date, plus an optional relation, bsn and nested address. JSON firstName is
 * held in name and bsnNumber in bsn.
 */
package nl.selvilin.api.model.reporting

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

/**
 * Fields without defaults must be passed to the constructor.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ReportedUserInfoRequest(
    @Json(name = "userIsPatient") val userIsPatient: Boolean,
    @Json(name = "firstName") val name: String,
    @Json(name = "lastName") val lastName: String,
    @Json(name = "relationToUser") val relationToUser: String? = null,
    @Json(name = "gender") val gender: String,
    @Json(name = "email") val email: String,
    @Json(name = "phoneNumber") val phoneNumber: String,
    @Json(name = "dateOfBirth") val dateOfBirth: LocalDateTime?,
    @Json(name = "bsnNumber") val bsn: String? = null,
    @Json(name = "addressFields") val addressInfo: ReportedAddressInfo? = null,
)
