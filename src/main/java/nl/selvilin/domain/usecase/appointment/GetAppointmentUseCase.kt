/*
 * Fetches one appointment by id, returning the AppointmentProvider's result unchanged.
 */
package nl.selvilin.domain.usecase.appointment

import nl.selvilin.domain.repository.AppointmentProvider

class GetAppointmentUseCase(
    private val appointmentRepository: AppointmentProvider
) {
    operator fun invoke(id: String) = appointmentRepository.getAppointment(id)
}
