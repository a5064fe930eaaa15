/*
 * Converts identification data between domain and UI models. The info record is copied field by
 * field, and the document type is mapped one to one in both directions. Each when lists every enum
 * constant, so a constant added on either side needs a branch in both mappers.
 */
package nl.selvilin.ui.mappers

import nl.selvilin.domain.model.identification.DocumentTypeDomain
import nl.selvilin.domain.model.identification.IdentificationInfoDomain
import nl.selvilin.ui.confirmId.DocumentType
import nl.selvilin.ui.confirmId.IdentificationInfo

fun IdentificationInfoDomain.mapToPresentation() = IdentificationInfo(
    birthDate = birthDate,
    bsn = bsn,
    firstName = firstName,
    idNumber = idNumber,
    idType = idType.mapToPresentation(),
    lastName = lastName,
)

fun DocumentTypeDomain.mapToPresentation() = when (this) {
    DocumentTypeDomain.ID_CARD -> DocumentType.ID_CARD
    DocumentTypeDomain.PASSPORT -> DocumentType.PASSPORT
    DocumentTypeDomain.DRIVERS_LICENSE -> DocumentType.DRIVERS_LICENSE
    DocumentTypeDomain.GREEN_CARD -> DocumentType.GREEN_CARD
}

fun DocumentType.mapToDomain() = when (this) {
    DocumentType.ID_CARD -> DocumentTypeDomain.ID_CARD
    DocumentType.PASSPORT -> DocumentTypeDomain.PASSPORT
    DocumentType.DRIVERS_LICENSE -> DocumentTypeDomain.DRIVERS_LICENSE
    DocumentType.GREEN_CARD -> DocumentTypeDomain.GREEN_CARD
}
