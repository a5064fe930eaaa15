/*
 * Reads the last in-app review trigger timestamp from UserProvider and returns the result
 * unchanged.
 */
package nl.selvilin.domain.usecase.home

import nl.selvilin.domain.repository.UserProvider

class GetLastReviewTriggerTimestamp(private val userProvider: UserProvider) {
    operator fun invoke() = userProvider.getLastInAppReviewTriggerTimestamp()
}
