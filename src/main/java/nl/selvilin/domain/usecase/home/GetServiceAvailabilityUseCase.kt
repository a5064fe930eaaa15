/*
 * Returns the output of UserProvider.getServiceAvailability directly, taking no arguments and
 * adding no logic.
 */
package nl.selvilin.domain.usecase.home

import nl.selvilin.domain.repository.UserProvider

class GetServiceAvailabilityUseCase(private val userProvider: UserProvider) {

    operator fun invoke() = userProvider.getServiceAvailability()
}
