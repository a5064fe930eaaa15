/*
 * Reports whether bio authentication is enabled, reading the flag straight from SessionProvider.
 */
package nl.selvilin.domain.usecase.onboarding.bio

import nl.selvilin.domain.repository.SessionProvider

class GetBioAuthEnabledUseCase(
    private val sessionProvider: SessionProvider,
) {
    operator fun invoke() = sessionProvider.isBioAuthEnabled()
}
