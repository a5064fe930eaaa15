/*
 * Exposes the stored onboarding state by forwarding straight to
 * SessionProvider.getOnboardingState, without transforming it.
 */
package nl.selvilin.domain.usecase.onboarding

import nl.selvilin.domain.repository.SessionProvider

class GetOnboardingStateUseCase(
    private val sessionProvider: SessionProvider,
) {
    operator fun invoke() = sessionProvider.getOnboardingState()
}
