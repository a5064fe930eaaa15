/*
 * Only keeps a session provider privately and defines no callable behaviour.
 */
package nl.selvilin.domain.usecase.chat

import nl.selvilin.domain.repository.SessionProvider

class DoesChatExistUseCase(private val sessionProvider: SessionProvider)
