/*
 * Identity data where only idNumber and idType are required; other fields nullable.
 */
package nl.selvilin.domain.model.identification

data class IdentificationInfoDomain(
    val birthDate: String?,
    val bsn: String?,
    val firstName: String?,
    val idNumber: String,
    val idType: DocumentTypeDomain,
    val lastName: String?
)
