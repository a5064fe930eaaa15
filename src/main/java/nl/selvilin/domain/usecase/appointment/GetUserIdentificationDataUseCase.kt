/*
 * Returns the user's identification confirmation data from the UserProvider unchanged.
 */
package nl.selvilin.domain.usecase.appointment

import nl.selvilin.domain.repository.UserProvider

class GetUserIdentificationDataUseCase(
    private val userRepository: UserProvider
) {
    operator fun invoke() = userRepository.getIdConfirmation()
}
