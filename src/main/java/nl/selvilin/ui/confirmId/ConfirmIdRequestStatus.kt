/*
 * Submission states for identity confirmation: Idle, then Loading, then Success or Error.
 */
package nl.selvilin.ui.confirmId

sealed class ConfirmIdRequestStatus {
    object Idle : ConfirmIdRequestStatus()
    object Loading : ConfirmIdRequestStatus()
    object Success : ConfirmIdRequestStatus()
    object Error : ConfirmIdRequestStatus()
}
