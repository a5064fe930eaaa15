/*
 * Sets the bio authentication flag in SessionProvider synchronously and returns nothing to the
 * caller.
 */
package nl.selvilin.domain.usecase.onboarding.bio

import nl.selvilin.domain.repository.SessionProvider

class UpdateBioEnabledUseCase(
    private val sessionProvider: SessionProvider,
) {
    operator fun invoke(enabled: Boolean) {
        sessionProvider.setBioAuthEnabled(enabled)
    }
}
