/*
 * Reads the last triggered review timestamp from UserProvider and returns that value unchanged.
 */
package nl.selvilin.domain.usecase.home

import nl.selvilin.domain.repository.UserProvider

class GetLastTriggeredReviewTimestamp(private val userProvider: UserProvider) {
    operator fun invoke() = userProvider.getLastTriggeredReviewTimestamp()
}
