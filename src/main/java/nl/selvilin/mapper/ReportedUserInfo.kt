package nl.selvilin.mapper

import nl.selvilin.api.model.reporting.ReportedAddressInfo
import nl.selvilin.api.model.reporting.ReportedUserInfoRequest
import nl.selvilin.domain.model.reportingabroad.ReportedUserInfo
import nl.selvilin.utilities.extensions.asNullableLocalDateTime

fun ReportedUserInfo.toDataModel(): ReportedUserInfoRequest {
    return ReportedUserInfoRequest(
            isPatient = userIsPatient,
            name = name,
            lastName = lastName,
            patientRelation = relationToUser,
            patientGender = gender,
            patientEmail = email,
            patientPhoneNumber = phoneNumber,
            patientDateOfBirth = dateOfBirth.asNullableLocalDateTime("dd-MM-yyyy"),
            patientPrivateNumber = bsn,
            patientAddress = getAddressRequest(zipcode, houseNumber, houseNumberPostfix)
    )
}

fun getAddressRequest(
        zipcode: String?,
        houseNumber: String?,
        houseNumberPostfix: String?
): ReportedAddressInfo? {
    // Any one non-null part creates an address, and empty strings count as present. Only when all
    // three are null is no address sent.
    val hasAddress = listOf(zipcode, houseNumber, houseNumberPostfix).any { it != null }

    return if (hasAddress) ReportedAddressInfo(zipcode, houseNumber, houseNumberPostfix)
    else null
}
