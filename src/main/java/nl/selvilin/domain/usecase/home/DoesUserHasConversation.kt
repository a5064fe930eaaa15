/*
 * Asks ChatProvider.hasConversationStarted whether a conversation exists and returns that call's
 * result unchanged.
 */
package nl.selvilin.domain.usecase.home

import nl.selvilin.domain.repository.ChatProvider

class DoesUserHasConversation(private val chatRepository: ChatProvider) {

    operator fun invoke() = chatRepository.hasConversationStarted()
}
