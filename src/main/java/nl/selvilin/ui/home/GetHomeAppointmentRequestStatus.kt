/*
 * Represents the home screen's appointment request as not yet started, succeeded with a
 * HomeAppointment, or failed with the thrown error.
 */
package nl.selvilin.ui.home

import nl.selvilin.domain.model.appointment.HomeAppointment

sealed class GetHomeAppointmentRequestStatus {
    object Idle : GetHomeAppointmentRequestStatus()
    data class Success(val homeAppointment: HomeAppointment) : GetHomeAppointmentRequestStatus()
    data class Error(val error: Throwable) : GetHomeAppointmentRequestStatus()
}
