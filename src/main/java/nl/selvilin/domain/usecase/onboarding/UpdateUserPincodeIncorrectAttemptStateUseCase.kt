/*
 * Stores the given incorrect pincode attempt number in SessionProvider synchronously, with no
 * range check on the value here.
 */
package nl.selvilin.domain.usecase.onboarding

import nl.selvilin.domain.repository.SessionProvider

class UpdateUserPincodeIncorrectAttemptStateUseCase(
    private val sessionProvider: SessionProvider
) {
    operator fun invoke(attempts: Int) {
        sessionProvider.updatePincodeIncorrectAttempt(attempts)
    }
}
