/*
 * Forwards whether the user is typing to the provider and returns nothing.
 */
package nl.selvilin.domain.usecase.chat

import nl.selvilin.domain.repository.ChatProvider

class UpdateTypingStateUseCase(private val chatRepository: ChatProvider) {
    operator fun invoke(isTyping: Boolean) {
        chatRepository.setTypingState(isTyping)
    }
}
