package nl.selvilin.domain.usecase.chat

import nl.selvilin.domain.repository.SessionProvider

/**
 * Only keeps a session provider privately and defines no callable behaviour.
 */
class HasOpenReportUseCase(private val sessionProvider: SessionProvider)
