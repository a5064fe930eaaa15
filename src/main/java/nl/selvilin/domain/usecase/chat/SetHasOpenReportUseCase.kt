/*
 * Stores the given open-report flag through the session provider; the call returns no result.
 */
package nl.selvilin.domain.usecase.chat

import nl.selvilin.domain.repository.SessionProvider

class SetHasOpenReportUseCase(private val sessionProvider: SessionProvider) {
    operator fun invoke(hasOpenReport: Boolean) {
        sessionProvider.setHasOpenReport(hasOpenReport)
    }
}
