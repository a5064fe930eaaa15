/*
 * Holds a customer's optional onboarding details: bsn, linked practice, centre and practitioner
 * codes and names, last name, and holiday or shelter destination data, tagged with a
 * CustomerEntryType. Every field defaults to null, so any subset of keys decodes, and @Json maps
 * the properties to different wire keys, such as generalPracticeAGBcode for generalPracticeId.
 */
package nl.selvilin.api.model.user

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CustomerGeneralPracticeDto(
    @Json(name = "bsn")
    val bsn: String? = null,
    @Json(name = "generalPracticeAGBcode")
    val generalPracticeId: String? = null,
    @Json(name = "generalPractice")
    val generalPracticeName: String? = null,
    @Json(name = "generalPracticeCenterAGBcode")
    val generalPracticeCenterId: String? = null,
    @Json(name = "generalPracticeCenter")
    val generalPracticeCenterName: String? = null,
    @Json(name = "generalPracticePractitionerAGBcode")
    val generalPractitionerId: String? = null,
    @Json(name = "generalPracticePractitioner")
    val generalPractitionerName: String? = null,
    @Json(name = "lastName")
    val lastName: String? = null,
    //Tourist
    @Json(name = "holidayDestination")
    val holidayDestination: String? = null,
    //Ukrainian
    @Json(name = "shelterLocationName")
    val refugeeDestinationName: String? = null,
    @Json(name = "shelterLocationId")
    val refugeeDestinationId: String? = null,
    @Json(name = "customerEntryType")
    val customerEntryType: CustomerEntryType? = null,
)
