/*
 * Saves an identification confirmation, then disables a chat action message, all as one
 * Completable.
 */
package nl.selvilin.domain.usecase.appointment

import io.reactivex.rxjava3.core.Completable
import nl.selvilin.domain.model.identification.IdentificationInfoDomain
import nl.selvilin.domain.repository.ChatProvider
import nl.selvilin.domain.repository.UserProvider

class ConfirmIdDataUseCase(
    private val userRepository: UserProvider,
    private val chatRepository: ChatProvider
) {
    operator fun invoke(idInfo: IdentificationInfoDomain, messageId: String): Completable {
        // andThen subscribes to the disable step only after the update completes; an update error
        // skips that step and reaches the caller.
        return userRepository.updateIdConfirmation(idInfo).andThen(
            chatRepository.disableActionMessage(messageId)
        )
    }
}
