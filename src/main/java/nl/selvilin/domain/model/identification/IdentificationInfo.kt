/*
 * Identity document details; only idNumber and idType are required, the rest are nullable.
 */
package nl.selvilin.domain.model.identification

data class IdentificationInfo(
    val birthDate: String?,
    val bsn: String?,
    val firstName: String?,
    val idNumber: String,
    val idType: DocumentType,
    val lastName: String?,
)
