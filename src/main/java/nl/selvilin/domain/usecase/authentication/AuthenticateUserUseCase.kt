package nl.selvilin.domain.usecase.authentication

import io.reactivex.rxjava3.core.Completable
import nl.selvilin.domain.model.profile.BasicInfo
import nl.selvilin.domain.repository.UserProvider

/**
 * Authentication registers the user with the given basic info; a null password is passed on as is.
 */
class AuthenticateUserUseCase(private val userProvider: UserProvider) {

    operator fun invoke(
        basicInfo: BasicInfo,
        password: String?
    ): Completable =
        userProvider.registerUser(basicInfo, password)

}
