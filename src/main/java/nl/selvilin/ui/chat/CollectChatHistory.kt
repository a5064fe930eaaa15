/*
 * Routes the view model's chat history statuses to ChatHistoryCollector, suspending while it
 * collects.
 */
package nl.selvilin.ui.chat

suspend fun collectChatHistory(fragment: ChatFragment) {
    fragment.viewModel.chatHistoryRequestStatus.collect(ChatHistoryCollector(fragment))
}
