/*
 * Models a scheduling request's progress as idle, loading, success carrying the resulting agenda
 * event, or error carrying the thrown cause.
 */
package nl.selvilin.ui.appointment

import nl.selvilin.ui.appointment.model.AppointmentAgendaEvent

sealed class ScheduleAppointmentRequestStatus {
    object Idle : ScheduleAppointmentRequestStatus()
    object Loading : ScheduleAppointmentRequestStatus()
    data class Success(val agendaEvent: AppointmentAgendaEvent) : ScheduleAppointmentRequestStatus()
    data class Error(val error: Throwable) : ScheduleAppointmentRequestStatus()
}
