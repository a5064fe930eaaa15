/*
 * Asks UserProvider whether the privacy statement dialog is available and returns its answer
 * unchanged.
 */
package nl.selvilin.domain.usecase.privatepolicy

import nl.selvilin.domain.repository.UserProvider

class IsPrivacyStatementDialogAvailable(
    private val userRepository: UserProvider
) {
    operator fun invoke() = userRepository.isPrivacyStatementDialogAvailable()
}
