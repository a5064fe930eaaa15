/*
 * Exposes the provider's chat error stream directly, with an inferred type.
 */
package nl.selvilin.domain.usecase.chat

import nl.selvilin.domain.repository.ChatProvider

class ObserveChatErrorsUseCase(private val chatRepository: ChatProvider) {
    operator fun invoke() = chatRepository.observeChatError()
}
