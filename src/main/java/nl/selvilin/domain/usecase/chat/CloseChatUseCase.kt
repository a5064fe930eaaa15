/*
 * Closes the current chat by handing the call straight to the chat provider.
 */
package nl.selvilin.domain.usecase.chat

import nl.selvilin.domain.repository.ChatProvider

class CloseChatUseCase(private val chatRepository: ChatProvider) {
    operator fun invoke() {
        return chatRepository.closeChat()
    }
}
