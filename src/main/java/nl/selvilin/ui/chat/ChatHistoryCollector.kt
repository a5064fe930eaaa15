/*
 * On success, hands the loaded history to the adapter and jumps to the last item; error and
 * loading states change nothing.
 */
package nl.selvilin.ui.chat

import kotlinx.coroutines.flow.FlowCollector
import nl.selvilin.ui.chat.models.ChatHistoryRequestStatus

class ChatHistoryCollector(private val fragment: ChatFragment) : FlowCollector<ChatHistoryRequestStatus> {
    override suspend fun emit(value: ChatHistoryRequestStatus) {
        when (value) {
            is ChatHistoryRequestStatus.Error -> Unit
            is ChatHistoryRequestStatus.Success -> {
                fragment.chatAdapter.submitList(value.data)
                // With 20 items this jumps to index 19, the newest message.
                fragment.binding.recyclerView.scrollToPosition(fragment.chatAdapter.itemCount - 1)
            }
            ChatHistoryRequestStatus.Loading -> Unit
        }
    }
}
