/*
 * Passes a new message to the provider to be saved and returns the provider's Completable.
 */
package nl.selvilin.domain.usecase.chat

import io.reactivex.rxjava3.core.Completable
import java.io.IOException
import nl.selvilin.domain.model.chat.ChatMessage
import nl.selvilin.domain.repository.ChatProvider

class SaveNewMessageUseCase(private val chatRepository: ChatProvider) {

    /**
     * Declares IOException so that Java callers must handle it.
     */
    @Throws(IOException::class)
    operator fun invoke(newMessage: ChatMessage): Completable =
        chatRepository.saveNewMessage(newMessage)

}
