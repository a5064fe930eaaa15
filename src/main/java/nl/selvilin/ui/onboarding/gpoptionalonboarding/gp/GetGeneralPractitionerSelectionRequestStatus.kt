/*
 * Models the states of a request for the selectable items: idle before any request, loading while
 * it runs, success with the list of items, or error with the Throwable that ended it.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.gp

import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.GpSelectionItem

sealed class GetGeneralPractitionerSelectionRequestStatus {

    object Idle: GetGeneralPractitionerSelectionRequestStatus()

    object Loading: GetGeneralPractitionerSelectionRequestStatus()

    data class Success(
        val generalPracticeList: List<GpSelectionItem>
    ) : GetGeneralPractitionerSelectionRequestStatus()

    data class Error(
        val error: Throwable
    ) : GetGeneralPractitionerSelectionRequestStatus()
}
