package nl.selvilin.domain.usecase.chat

import nl.selvilin.domain.repository.ChatProvider

class GetTypingStateUseCase(private val chatRepository: ChatProvider) {
    /**
     * Returns the provider's typing status as is, with an inferred return type.
     */
    operator fun invoke() =
        chatRepository.getTypingStatus()
}
