/*
 * Identification details in which only the document number and type are required.
 */
package nl.selvilin.ui.confirmId

data class IdentificationInfo(
    val birthDate: String?,
    val bsn: String?,
    val firstName: String?,
    val idNumber: String,
    val idType: DocumentType,
    val lastName: String?
)
