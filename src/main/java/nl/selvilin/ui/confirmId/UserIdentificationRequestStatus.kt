/*
 * Models the states of an identification request: idle, in progress, finished with its data, or
 * failed with the thrown error.
 */
package nl.selvilin.ui.confirmId

sealed class UserIdentificationRequestStatus {
    object Idle : UserIdentificationRequestStatus()
    object Loading : UserIdentificationRequestStatus()
    data class Success(val data: IdentificationInfo) : UserIdentificationRequestStatus()
    data class Error(val error: Throwable) : UserIdentificationRequestStatus()
}
