/*
 * Wipes the session's user data and inserts the welcome message only once the wipe completes; if
 * the wipe fails, no message is inserted.
 */
package nl.selvilin.domain.usecase.chat

import io.reactivex.rxjava3.core.Completable
import nl.selvilin.domain.repository.ChatProvider
import nl.selvilin.domain.repository.SessionProvider

class WipeUserDataUseCase(
    private val sessionProvider: SessionProvider,
    private val chatRepository: ChatProvider
) {
    operator fun invoke(): Completable =
        sessionProvider.wipeUserData()
            .doOnComplete { chatRepository.insertWelcomeMessage() }
}
