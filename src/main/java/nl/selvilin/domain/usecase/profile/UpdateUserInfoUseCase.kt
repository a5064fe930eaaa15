/*
 * Persists an edited UserProfile through ProfileProvider.updateUserProfile and hands back its
 * Completable, so completion or failure reaches the caller only through that Completable.
 */
package nl.selvilin.domain.usecase.profile

import io.reactivex.rxjava3.core.Completable
import nl.selvilin.domain.model.profile.UserProfile
import nl.selvilin.domain.repository.ProfileProvider

class UpdateUserInfoUseCase(
    private val profileProvider: ProfileProvider
) {
    operator fun invoke(userProfile: UserProfile): Completable =
        profileProvider.updateUserProfile(userProfile)
}
