package nl.selvilin.domain.usecase.authentication

import io.reactivex.rxjava3.core.Completable
import nl.selvilin.domain.model.profile.BasicInfo
import nl.selvilin.domain.repository.UserProvider

/**
 * Authentication registers the user with the given basic info; a null registrationToken is passed on as is.
 */
class AuthenticateUserUseCase(private val userProvider: UserProvider) {

    operator fun invoke(
        basicInfo: BasicInfo,
        registrationToken: String?
    ): Completable =
        userProvider.registerUser(basicInfo, registrationToken)

}
