/*
 * Models the wipe request as idle, failed with its cause, or done.
 */
package nl.selvilin.ui.migration

sealed class WipeDataRequestStatus {
    object Idle : WipeDataRequestStatus()

    data class Error(val error: Throwable) : WipeDataRequestStatus()

    object Success : WipeDataRequestStatus()
}
