/*
 * Reads the incorrect pincode attempt value from SessionProvider unchanged, adding no logic here.
 */
package nl.selvilin.domain.usecase.onboarding

import nl.selvilin.domain.repository.SessionProvider

class GetUserPincodeIncorrectAttemptsUseCase(
    private val sessionProvider: SessionProvider
) {
    operator fun invoke() = sessionProvider.getPincodeIncorrectAttempt()
}
