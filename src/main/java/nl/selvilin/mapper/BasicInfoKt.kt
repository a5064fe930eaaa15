/*
 * Converts the user's profile between the domain BasicInfo, the API CustomerDto and the local
 * UserProfileLocal row. mapToCustomerDto builds the request sent to the API, including a nested
 * general-practice block that is left out when all its fields are null. mapToLocal writes the
 * profile locally, and the two local mappers read it back either as the short BasicInfo or as the
 * full UserProfile.
 */
package nl.selvilin.mapper

import java.time.LocalDateTime

import kotlin.reflect.KProperty1

import nl.selvilin.api.model.user.CustomerDto
import nl.selvilin.api.model.user.CustomerEntryType
import nl.selvilin.api.model.user.CustomerGeneralPracticeDto
import nl.selvilin.db.model.UserProfileLocal
import nl.selvilin.domain.model.onboarding.OriginTypeDomain
import nl.selvilin.domain.model.profile.BasicInfo
import nl.selvilin.domain.model.profile.UserProfile
import nl.selvilin.domain.utilities.extensions.toJson
import nl.selvilin.utilities.extensions.asNullableLocalDateTime
import nl.selvilin.utilities.extensions.toNullIfEmpty

/**
 * Age is held as text and converted with toIntOrNull, so a non-numeric age such as "12a" is sent
 * as null; the birth date is read with the day-first pattern dd-MM-yyyy. The takeIf check uses
 * Kotlin reflection over all CustomerGeneralPracticeDto properties, which needs kotlin-reflect at
 * runtime, and drops the block only when every one is null: a user with just a last name still
 * gets the block, because lastName sits inside it.
 */
fun BasicInfo.mapToCustomerDto(deviceToken: String? = null, createdAt: LocalDateTime? = null, email: String? = null) =
        CustomerDto(
                age = age?.toIntOrNull(),
                isInsured = isInsured,
                deviceToken = deviceToken,
                displayName = name,
                gender = gender,
                email = email,
                birthDate = birthDate.asNullableLocalDateTime("dd-MM-yyyy"),
                created = createdAt?.toJson(),
                customerGeneralPracticeDto = CustomerGeneralPracticeDto(
                                    bsn = bsn?.toNullIfEmpty(),
                                    generalPracticeId = customerGeneralPractice?.generalPractice?.id,
                                    generalPracticeName = customerGeneralPractice?.generalPractice?.name,
                                    generalPracticeCenterId = customerGeneralPractice?.generalPracticeCenter?.id,
                                    generalPracticeCenterName = customerGeneralPractice?.generalPracticeCenter?.name,
                                    generalPractitionerId = customerGeneralPractice?.generalPractitioner?.id,
                                    generalPractitionerName = customerGeneralPractice?.generalPractitioner?.name,
                                    lastName = lastName,
                                    holidayDestination = customerGeneralPractice?.vacationDestination,
                                    refugeeDestinationName = customerGeneralPractice?.ukrainianRefugeeDestinationName,
                                    refugeeDestinationId = customerGeneralPractice?.ukrainianRefugeeDestinationId,
                                    customerEntryType =
                                        when (customerGeneralPractice?.proposition) {
                                            // A null proposition, as when no practice data exists,
                                            // leaves customerEntryType null; each of the other
                                            // seven origins maps to one entry type.
                                            OriginTypeDomain.GP -> CustomerEntryType.GENERAL_PRACTICE
                                            OriginTypeDomain.GP_CENTER -> CustomerEntryType.GENERAL_PRACTICE_CENTER
                                            OriginTypeDomain.VACATION_OTHER -> CustomerEntryType.HOLIDAY_FOREIGN_TOURIST
                                            OriginTypeDomain.VACATION_NL -> CustomerEntryType.HOLIDAY_TOURIST
                                            OriginTypeDomain.UKRAINIAN -> CustomerEntryType.UKRAINIAN
                                            OriginTypeDomain.OTHERS -> CustomerEntryType.OTHER
                                            OriginTypeDomain.REGIONAL_PRACTICE -> CustomerEntryType.REGIONAL_PRACTICE
                                            null -> null
                            })
                            // Returning null if no value is filled in
                            .takeIf { generalPractice -> CustomerGeneralPracticeDto::class.members.filterIsInstance<KProperty1<CustomerGeneralPracticeDto, *>>().any { it.get(generalPractice) != null } },
                houseNumber = houseNumber,
                houseNumberPostfix = houseNumberPostfix,
                phoneNumber = phoneNumber,
                zipcode = zipcode
        )

/**
 * The id is fixed at 1, so every profile written through this mapper gets the same row id; email
 * is not copied here.
 */
internal fun BasicInfo.mapToLocal() =
    UserProfileLocal(
        id = 1L,
        name = name,
        age = age,
        gender = gender,
        isInsured = isInsured,
        lastName = lastName,
        phoneNumber = phoneNumber,
        zipcode = zipcode,
        houseNumber = houseNumber,
        houseNumberPostfix = houseNumberPostfix,
        dateOfBirth = birthDate
    )

/**
 * Only four fields are carried over; the rest take BasicInfo's defaults.
 */
internal fun UserProfileLocal.mapToDomain() =
        BasicInfo(
                name = name,
                age = age,
                gender = gender,
                isInsured = isInsured
        )
/**
 * email comes from the local row, which mapToLocal never fills, so it holds only what was written
 * there by other means.
 */
internal fun UserProfileLocal.mapToUserProfileDomain() =
    UserProfile(
        name = name,
        age = age,
        lastname = lastName,
        isInsured = isInsured,
        gender = gender,
        zipcode = zipcode,
        houseNumber = houseNumber,
        houseNumberPostfix = houseNumberPostfix,
        email = email,
        dateOfBirth = dateOfBirth,
        phoneNumber = phoneNumber
    )
