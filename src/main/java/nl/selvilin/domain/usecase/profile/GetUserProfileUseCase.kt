/*
 * Fetches the user profile from ProfileProvider, returning its result type unchanged.
 */
package nl.selvilin.domain.usecase.profile

import nl.selvilin.domain.repository.ProfileProvider

class GetUserProfileUseCase(
    private val profileProvider: ProfileProvider
) {
    operator fun invoke() = profileProvider.getUserProfile()
}
