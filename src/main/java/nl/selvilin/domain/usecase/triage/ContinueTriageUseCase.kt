/*
 * Delegates continuing the current triage straight to the triage provider.
 */
package nl.selvilin.domain.usecase.triage

import nl.selvilin.domain.repository.TriageProvider

class ContinueTriageUseCase(
    private val triageProvider: TriageProvider,
) {
    operator fun invoke() = triageProvider.continueTriage()
}
