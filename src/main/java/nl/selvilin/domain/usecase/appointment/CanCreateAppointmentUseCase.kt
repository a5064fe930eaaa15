/*
 * Reports whether creating an appointment is enabled, taking the answer unchanged from the
 * AppointmentProvider.
 */
package nl.selvilin.domain.usecase.appointment

import nl.selvilin.domain.repository.AppointmentProvider

class CanCreateAppointmentUseCase(
    private val appointmentRepository: AppointmentProvider
) {
    operator fun invoke() = appointmentRepository.isCreateAppointmentEnabled()
}
