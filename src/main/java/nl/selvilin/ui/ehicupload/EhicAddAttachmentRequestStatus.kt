/*
 * Defines the closed set of states that adding an attachment can report: idle, unverified, success
 * with an UploadImageModel, a TriageModel to start triage, a thrown error or an
 * AttachmentsErrorTypes value. Because the class is sealed, a when over it can be exhaustive.
 */
package nl.selvilin.ui.ehicupload

import nl.selvilin.ui.chat.models.AttachmentsErrorTypes
import nl.selvilin.ui.triage.model.TriageModel
import nl.selvilin.ui.triage.model.UploadImageModel

sealed class EhicAddAttachmentRequestStatus {
    object Idle : EhicAddAttachmentRequestStatus()
    object Unverified : EhicAddAttachmentRequestStatus()
    data class Success(val data: UploadImageModel) : EhicAddAttachmentRequestStatus()
    data class StartTriage(val data: TriageModel) : EhicAddAttachmentRequestStatus()
    data class Error(val throwable: Throwable) : EhicAddAttachmentRequestStatus()
    data class AttachmentError(val error: AttachmentsErrorTypes) : EhicAddAttachmentRequestStatus()
}
