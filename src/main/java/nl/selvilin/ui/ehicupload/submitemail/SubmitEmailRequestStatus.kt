/*
 * Models each state of submitting an email and then starting triage, with errors and successes as
 * sealed groups so callers can branch on them exhaustively.
 */
package nl.selvilin.ui.ehicupload.submitemail

import nl.selvilin.ui.triage.model.TriageModel

sealed class SubmitEmailRequestStatus {
    object Idle : SubmitEmailRequestStatus()
    object Loading : SubmitEmailRequestStatus()

    sealed class Error : SubmitEmailRequestStatus() {
        object InvalidEmail : Error()
        /**
         * Wraps whatever the request threw.
         */
        data class ApiError(val ex: Throwable) : Error()
    }

    sealed class Success : SubmitEmailRequestStatus() {
        object EmailSubmitted : Success()
        data class TriageStarted(val triageModel: TriageModel) : Success()
    }
}
