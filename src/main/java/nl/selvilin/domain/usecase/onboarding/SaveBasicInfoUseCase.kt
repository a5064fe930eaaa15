/*
 * Saves basic profile info only after the user is authenticated with that same info and the
 * optional registration token, chaining both steps into one Completable.
 */
package nl.selvilin.domain.usecase.onboarding

import io.reactivex.rxjava3.core.Completable
import nl.selvilin.domain.model.profile.BasicInfo
import nl.selvilin.domain.repository.ProfileProvider
import nl.selvilin.domain.usecase.authentication.AuthenticateUserUseCase

class SaveBasicInfoUseCase(
    private val profileProvider: ProfileProvider,
    private val authenticateUserUseCase: AuthenticateUserUseCase
) {
    /**
     * saveUserBasicInfo is called when invoke runs, but andThen subscribes to it only after
     * authentication completes, so an authentication error skips the save and goes to the
     * subscriber.
     */
    operator fun invoke(basicInfo: BasicInfo, registrationToken: String?): Completable =
        authenticateUserUseCase.invoke(basicInfo, registrationToken)
            .andThen(profileProvider.saveUserBasicInfo(basicInfo))
}
