/*
 * Routes the view model's attachment statuses to AddAttachmentCollector, suspending while it
 * collects.
 */
package nl.selvilin.ui.chat

suspend fun collectAddAttachmentStatus(fragment: ChatFragment) {
    fragment.viewModel.addAttachmentRequestStatus.collect(AddAttachmentCollector(fragment))
}
