/*
 * Converts user profile data between the domain and the customer API model in both directions, and
 * copies the privacy statement availability response into its domain type.
 */
package nl.selvilin.mapper

import nl.selvilin.api.model.user.CustomerDto
import nl.selvilin.api.model.user.CustomerGeneralPracticeDto
import nl.selvilin.api.model.user.PrivacyStatementAvailabilityResponse
import nl.selvilin.domain.model.profile.BasicInfo
import nl.selvilin.domain.model.profile.PrivacyStatementAvailability
import nl.selvilin.domain.model.profile.UserProfile

/**
 * The domain holds age as text, and toIntOrNull turns "42" into 42 and anything unparsable, such
 * as "" or "4a", into null instead of throwing. The last name is wrapped in a new practice DTO
 * that holds only that field.
 */
internal fun UserProfile.mapToUpdateUserDto() = CustomerDto(
    displayName = name,
    gender = gender,
    age = age?.toIntOrNull(),
    customerGeneralPracticeDto = CustomerGeneralPracticeDto(lastName = lastname),
    phoneNumber = phoneNumber,
    zipcode = zipcode,
    houseNumber = houseNumber,
    houseNumberPostfix = houseNumberPostfix,
)

/**
 * A missing name or gender becomes an empty string and a missing insured flag becomes false, while
 * age, last name and address stay nullable.
 */
internal fun CustomerDto.mapToBasicInfo() = BasicInfo(
    name = displayName.orEmpty(),
    age = age?.toString(),
    gender = gender.orEmpty(),
    isInsured = isInsured ?: false,
    lastName = customerGeneralPracticeDto?.lastName,
    zipcode = zipcode,
    houseNumber = houseNumber,
)

internal fun PrivacyStatementAvailabilityResponse.mapToDomain() = PrivacyStatementAvailability(
    isUpdateAvailable = isUpdateAvailable,
    privacyUrl = privacyUrl,
)
