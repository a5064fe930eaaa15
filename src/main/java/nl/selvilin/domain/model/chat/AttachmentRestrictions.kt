/*
 * Limits for attachments: a maximum count, a maximum size, and general and document MIME type
 * lists.
 */
package nl.selvilin.domain.model.chat

data class AttachmentRestrictions(
    val maxAllowedNumber: Int,
    val maxAllowedSize: Long,
    val allowedMimeTypes: List<String>,
    val allowedDocumentMimeTypes: List<String>,
)
