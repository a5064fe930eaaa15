/*
 * Models a request's life cycle as one of four states, where only Error carries a Throwable.
 */
package nl.selvilin.ui.onboarding.model

sealed class OnboardingRequestStatus {
    object Idle: OnboardingRequestStatus()
    object Loading: OnboardingRequestStatus()
    object Success: OnboardingRequestStatus()
    data class Error(val error: Throwable): OnboardingRequestStatus()
}
