/*
 * Streams the chat history and, for each emitted list, first marks the conversation as read when
 * the last message is not a SentChatMessage, then emits the same list unchanged. concatMapSingle
 * handles lists one after another, so read requests never overlap.
 */
package nl.selvilin.domain.usecase.chat

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.sentry.Sentry
import nl.selvilin.domain.model.chat.ChatMessage
import nl.selvilin.domain.model.chat.SentChatMessage
import nl.selvilin.domain.repository.ChatProvider

class GetChatHistoryUseCase(private val chatRepository: ChatProvider) {

    operator fun invoke(): Flowable<List<ChatMessage>> {
        return chatRepository.getChatHistory()
            .concatMapSingle { chatMessages ->
                markReceivedMessagesAsRead(chatMessages)
                    .onErrorComplete { error ->
                        Sentry.captureException(error)
                        // Returning true reports the error to Sentry and then swallows it, so a
                        // failed read request never ends the history stream.
                        true
                    }
                    .doOnComplete {
                        // For an empty list the read step completes at once, and then the welcome
                        // message is inserted.
                        if (chatMessages.isEmpty()) {
                            chatRepository.insertWelcomeMessage()
                        }
                    }
                    .toSingleDefault(chatMessages)
            }
    }

    fun markReceivedMessagesAsRead(chatMessages: List<ChatMessage>): Completable =
        if (chatMessages.isNotEmpty() && chatMessages.last() !is SentChatMessage) {
            chatRepository.markConversationAsRead()
                .observeOn(Schedulers.io())
        } else {
            Completable.complete()
        }
}
