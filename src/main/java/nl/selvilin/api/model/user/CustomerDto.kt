/*
 * Holds a customer's profile as exchanged in JSON, with each property bound by @Json to a key that
 * sometimes differs from the Kotlin name, such as postalCode to zipcode and
 * customerOnboardingDetails to customerGeneralPracticeDto.
 */
package nl.selvilin.api.model.user

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

/**
 * Every property is nullable with a null default, so a key absent from the JSON leaves that
 * property null instead of failing. The two LocalDateTime fields need the Moshi instance to
 * provide an adapter for that type, while created is kept as a raw string.
 */
@Keep
@JsonClass(generateAdapter = true)
data class CustomerDto(

    @Json(name = "age")
    val age: Int? = null,
    @Json(name = "created")
    val created: String? = null,
    @Json(name = "deviceToken")
    val deviceToken: String? = null,
    @Json(name = "displayName")
    val displayName: String? = null,
    @Json(name = "email")
    val email: String? = null,
    @Json(name = "gender")
    val gender: String? = null,
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "isInsured")
    val isInsured: Boolean? = null,
    @Json(name = "labelId")
    val labelId: String? = null,
    @Json(name = "role")
    val role: String? = null,
    @Json(name = "privacyVersionAcceptedAt")
    val privacyVersionAcceptedAt: LocalDateTime? = null,
    @Json(name = "birthdate")
    val birthDate: LocalDateTime? = null,
    @Json(name = "customerOnboardingDetails")
    val customerGeneralPracticeDto: CustomerGeneralPracticeDto? = null,
    @Json(name = "phoneNumber")
    val phoneNumber: String? = null,
    @Json(name = "postalCode")
    val zipcode: String? = null,
    @Json(name = "houseNumber")
    val houseNumber: String? = null,
    @Json(name = "houseNumberAddition")
    val houseNumberPostfix: String? = null,
)
