/*
 * Records onboarding data through UserProvider, then saves the same BasicInfo through
 * ProfileProvider, as one Completable.
 */
package nl.selvilin.domain.usecase.gp

import io.reactivex.rxjava3.core.Completable
import nl.selvilin.domain.model.profile.BasicInfo
import nl.selvilin.domain.repository.ProfileProvider
import nl.selvilin.domain.repository.UserProvider

class UpdateUserOnboardingDataUseCase(
    private val userProvider: UserProvider,
    private val profileProvider: ProfileProvider,
) {
    /**
     * andThen subscribes the profile save only after addOnboardingData completes, so if that call
     * errors the save is skipped.
     */
    operator fun invoke(basicInfo: BasicInfo, deviceToken: String?, userAgreedToTerms: Boolean = false): Completable =
        userProvider
            .addOnboardingData(basicInfo = basicInfo, deviceToken = deviceToken, userAgreedToTerms = userAgreedToTerms)
            .andThen(profileProvider.saveUserBasicInfo(basicInfo))

}
