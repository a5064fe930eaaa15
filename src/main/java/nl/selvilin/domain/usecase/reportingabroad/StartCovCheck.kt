/*
 * Starts the CovCheck for a reported user by handing the ReportedUserInfo to
 * ProfileProvider.startCovCheck and returning its result.
 */
package nl.selvilin.domain.usecase.reportingabroad

import nl.selvilin.domain.model.reportingabroad.ReportedUserInfo
import nl.selvilin.domain.repository.ProfileProvider

class StartCovCheck(
    private val profileProvider: ProfileProvider
) {
    operator fun invoke(userInfo: ReportedUserInfo) = profileProvider.startCovCheck(userInfo)
}
