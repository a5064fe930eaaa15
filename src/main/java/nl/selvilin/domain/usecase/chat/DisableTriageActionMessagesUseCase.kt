/*
 * Returns the provider's Completable for disabling triage action messages, with no scheduling or
 * error handling added.
 */
package nl.selvilin.domain.usecase.chat

import io.reactivex.rxjava3.core.Completable
import nl.selvilin.domain.repository.ChatProvider

class DisableTriageActionMessagesUseCase(private val chatProvider: ChatProvider) {
    operator fun invoke(): Completable =
        chatProvider.disableTriageActionMessages()

}
