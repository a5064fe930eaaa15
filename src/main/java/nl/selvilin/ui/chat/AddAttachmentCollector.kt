/*
 * Applies attachment statuses to the chat screen: errors go to the fragment's error handler,
 * successes add the returned attachments to the new-message layout, and anything else is ignored.
 */
package nl.selvilin.ui.chat

import kotlinx.coroutines.flow.FlowCollector
import nl.selvilin.ui.chat.models.AddAttachmentRequestStatus

class AddAttachmentCollector(private val fragment: ChatFragment) : FlowCollector<AddAttachmentRequestStatus> {

    override suspend fun emit(value: AddAttachmentRequestStatus) {
        when (value) {
            is AddAttachmentRequestStatus.Error -> fragment.createAttachmentErrorCases(value.error)
            is AddAttachmentRequestStatus.Success -> {
                fragment.binding.newMessageLayout.addNewAttachments(value.data)
            }
            else -> Unit
        }

    }

}
