/*
 * Returns whatever ProfileProvider.getUserBasicInfo returns, adding no logic or caching of its
 * own.
 */
package nl.selvilin.domain.usecase.onboarding

import nl.selvilin.domain.repository.ProfileProvider

class GetBasicInfoUseCase(
    private val profileProvider: ProfileProvider
) {
    operator fun invoke() = profileProvider.getUserBasicInfo()
}
