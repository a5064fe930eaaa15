/*
 * Holds the person-type choice as a flow that starts as null and is exposed read-only, with
 * setSelectedUserType as its only writer; page tracking calls go to the injected PageTracker.
 */
package nl.selvilin.ui.reporting.selectregistertype

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nl.selvilin.analytics.PageTracker
import nl.selvilin.ui.base.BaseViewModel

class SelectReportedPersonViewModel(
    private val pageTracker: PageTracker
) : BaseViewModel(), PageTracker by pageTracker {

    private val selectedReportTypeMutable = MutableStateFlow<ReportPersonType?>(null)
    val selectedReportType: StateFlow<ReportPersonType?> = selectedReportTypeMutable

    fun setSelectedUserType(userType: ReportPersonType) {
        selectedReportTypeMutable.value = userType
    }
}
