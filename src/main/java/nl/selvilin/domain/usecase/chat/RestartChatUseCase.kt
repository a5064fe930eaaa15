/*
 * Asks the chat provider to restart the chat and returns no result.
 */
package nl.selvilin.domain.usecase.chat

import nl.selvilin.domain.repository.ChatProvider

class RestartChatUseCase(private val chatRepository: ChatProvider) {
    operator fun invoke() {
        chatRepository.restartChat()
    }
}
