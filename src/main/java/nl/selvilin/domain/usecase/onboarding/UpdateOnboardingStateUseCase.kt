/*
 * Writes a new onboarding state into SessionProvider synchronously, returning Unit, so callers get
 * no result or completion signal back.
 */
package nl.selvilin.domain.usecase.onboarding

import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.domain.repository.SessionProvider

class UpdateOnboardingStateUseCase(
    private val sessionProvider: SessionProvider
) {
    operator fun invoke(newState: OnboardingState) {
        sessionProvider.updateOnboardingState(newState)
    }
}
