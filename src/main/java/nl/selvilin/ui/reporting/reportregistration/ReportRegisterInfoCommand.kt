/*
 * Sealed command type whose one case carries a ReportedUserInfo toward the extra-info screen.
 */
package nl.selvilin.ui.reporting.reportregistration

import nl.selvilin.domain.model.reportingabroad.ReportedUserInfo

sealed interface ReportRegisterInfoCommand {
    data class NavigateToExtraInfo(val userInfo: ReportedUserInfo) : ReportRegisterInfoCommand
}
