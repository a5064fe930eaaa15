/*
 * Builds the report request from the domain user info. It converts the birth date from dd-MM-yyyy
 * text and groups the three address parts into a nested address object, which is omitted when all
 * three parts are null.
 */
package nl.selvilin.mapper

import nl.selvilin.api.model.reporting.ReportedAddressInfo
import nl.selvilin.api.model.reporting.ReportedUserInfoRequest
import nl.selvilin.domain.model.reportingabroad.ReportedUserInfo
import nl.selvilin.utilities.extensions.asNullableLocalDateTime

fun ReportedUserInfo.toDataModel(): ReportedUserInfoRequest {
    return ReportedUserInfoRequest(
            userIsPatient = userIsPatient,
            name = name,
            lastName = lastName,
            relationToUser = relationToUser,
            gender = gender,
            email = email,
            phoneNumber = phoneNumber,
            dateOfBirth = dateOfBirth.asNullableLocalDateTime("dd-MM-yyyy"),
            bsn = bsn,
            addressInfo = getAddressRequest(zipcode, houseNumber, houseNumberPostfix)
    )
}

fun getAddressRequest(
        zipcode: String?,
        houseNumber: String?,
        houseNumberPostfix: String?
): ReportedAddressInfo? {
    // A single non-null part is enough: a zipcode with a null house number still yields an address
    // with a null house number. An empty string counts as present.
    val hasAddress = listOf(zipcode, houseNumber, houseNumberPostfix).any { it != null }

    return if (hasAddress) ReportedAddressInfo(zipcode, houseNumber, houseNumberPostfix)
    else null
}
