/*
 * The four states of a caretaker fetch: not started, in progress, succeeded with a list, or failed
 * with the thrown error.
 */
package nl.selvilin.ui.appointment

import nl.selvilin.domain.model.appointment.Caretaker

sealed class GetCaretakersRequestStatus {
    object Idle : GetCaretakersRequestStatus()
    object Loading: GetCaretakersRequestStatus()
    data class Success(val caretakers: List<Caretaker>) : GetCaretakersRequestStatus()
    data class Error(val error: Throwable) : GetCaretakersRequestStatus()
}
