/*
 * Passes a timestamp that may be null to UserProvider.setLastTriggeredReviewTimestamp and returns
 * whatever that call returns.
 */
package nl.selvilin.domain.usecase.home

import nl.selvilin.domain.repository.UserProvider

class SaveLastTriggeredReviewTimestamp(private val userProvider: UserProvider) {
    operator fun invoke(timestamp: Long?) = userProvider.setLastTriggeredReviewTimestamp(timestamp)
}
