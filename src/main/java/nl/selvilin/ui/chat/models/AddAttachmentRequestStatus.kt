/*
 * Result of adding attachments: either the list of attachments or an error type.
 */
package nl.selvilin.ui.chat.models

import nl.selvilin.domain.model.chat.Attachment

sealed class AddAttachmentRequestStatus {
    data class Success(val data: List<Attachment>) : AddAttachmentRequestStatus()
    data class Error(
        val error: AttachmentsErrorTypes
    ) : AddAttachmentRequestStatus()
}
