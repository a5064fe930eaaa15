/*
 * Syncs the history of the conversation with the given id and returns the provider's Completable.
 */
package nl.selvilin.domain.usecase.chat

import io.reactivex.rxjava3.core.Completable
import nl.selvilin.domain.repository.ChatProvider

class SyncChatHistoryUseCase(private val chatRepository: ChatProvider) {
    operator fun invoke(conversationId: String): Completable {
        return chatRepository.syncChatHistory(conversationId)
    }
}
