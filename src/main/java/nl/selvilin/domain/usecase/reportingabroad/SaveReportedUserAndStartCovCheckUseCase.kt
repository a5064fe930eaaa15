/*
 * Passes the ReportedUserInfo to ProfileProvider.updateReportedUserProfile and returns that call's
 * result; the class makes only this one call.
 */
package nl.selvilin.domain.usecase.reportingabroad

import nl.selvilin.domain.model.reportingabroad.ReportedUserInfo
import nl.selvilin.domain.repository.ProfileProvider

class SaveReportedUserAndStartCovCheckUseCase(
    private val profileProvider: ProfileProvider
) {
    operator fun invoke(userInfo: ReportedUserInfo) = profileProvider.updateReportedUserProfile(userInfo)
}
