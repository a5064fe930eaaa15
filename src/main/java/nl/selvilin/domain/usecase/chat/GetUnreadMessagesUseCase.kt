/*
 * Syncs history, then reads unread messages; andThen subscribes to the read only after the sync
 * completes, so a sync error skips it.
 */
package nl.selvilin.domain.usecase.chat

import io.reactivex.rxjava3.core.Single
import nl.selvilin.domain.model.chat.ChatMessage
import nl.selvilin.domain.repository.ChatProvider

class GetUnreadMessagesUseCase(private val chatRepository: ChatProvider) {
    operator fun invoke(): Single<List<ChatMessage>> =
        chatRepository.syncChatHistory()
            .andThen(chatRepository.getUnreadMessages())
}
