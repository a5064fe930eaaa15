/*
 * Returns the provider's mark-as-read Completable with no added scheduling, retries or error
 * handling.
 */
package nl.selvilin.domain.usecase.chat

import io.reactivex.rxjava3.core.Completable
import nl.selvilin.domain.repository.ChatProvider

class MarkConversationAsReadUseCase(private val chatRepository: ChatProvider) {
    operator fun invoke(): Completable {
        return chatRepository.markConversationAsRead()
    }
}
