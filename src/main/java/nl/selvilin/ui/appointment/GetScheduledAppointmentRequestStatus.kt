/*
 * Models the outcome of looking up a scheduled appointment: either nothing yet, a found caretaker
 * with day and time values, or the error that stopped the lookup.
 */
package nl.selvilin.ui.appointment

import nl.selvilin.domain.model.appointment.Caretaker

sealed class GetScheduledAppointmentRequestStatus {
    object Idle: GetScheduledAppointmentRequestStatus()
    data class Success(
        val appointmentCaretaker: Caretaker,
        val appointmentDay: Long,
        val appointmentTime: Long
    ): GetScheduledAppointmentRequestStatus()
    data class Error(val error: Throwable): GetScheduledAppointmentRequestStatus()
}
