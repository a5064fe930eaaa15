/*
 * Records the accepted privacy version through UserProvider; the caller passes no version value.
 */
package nl.selvilin.domain.usecase.privatepolicy

import nl.selvilin.domain.repository.UserProvider

class UpdatePrivacyVersionUseCase(private val userProvider: UserProvider) {
    operator fun invoke() = userProvider.updateAcceptedPrivacyVersion()
}
