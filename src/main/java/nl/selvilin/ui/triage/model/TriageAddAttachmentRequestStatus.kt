package nl.selvilin.ui.triage.model

import nl.selvilin.ui.chat.models.AttachmentsErrorTypes

/**
 * Sealed, so a `when` over Success, Error and UploadFailed can be exhaustive. UploadFailed carries
 * every attachment, each marked with whether its upload succeeded.
 */
sealed class TriageAddAttachmentRequestStatus {
    data class Success(val data: List<UploadImageModel>) : TriageAddAttachmentRequestStatus()
    data class Error(
        val error: AttachmentsErrorTypes
    ) : TriageAddAttachmentRequestStatus()
    data class UploadFailed(val data: List<UploadImageModel>) : TriageAddAttachmentRequestStatus()
}
