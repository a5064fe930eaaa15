/*
 * Triggers a refresh of the chat history and gives the caller nothing to observe.
 */
package nl.selvilin.domain.usecase.chat

import nl.selvilin.domain.repository.ChatProvider

class RefreshArchivedConversationsUseCase(private val chatRepository: ChatProvider) {
    operator fun invoke() {
        chatRepository.refreshChatHistory()
    }
}
