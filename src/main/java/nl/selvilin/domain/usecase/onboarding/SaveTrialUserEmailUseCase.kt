/*
 * Stores a trial user's email by passing it unchanged to UserProvider.saveTrialUserEmail.
 */
package nl.selvilin.domain.usecase.onboarding

import nl.selvilin.domain.repository.UserProvider

class SaveTrialUserEmailUseCase(
    private val userProvider: UserProvider
) {
    operator fun invoke(email: String) = userProvider.saveTrialUserEmail(email)
}
