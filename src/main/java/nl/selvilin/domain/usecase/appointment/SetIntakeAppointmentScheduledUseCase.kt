/*
 * Marks an intake appointment as scheduled in the AppointmentProvider, returning whatever the
 * provider returns.
 */
package nl.selvilin.domain.usecase.appointment

import nl.selvilin.domain.repository.AppointmentProvider

class SetIntakeAppointmentScheduledUseCase(
    private val appointmentRepository: AppointmentProvider
) {
    operator fun invoke() = appointmentRepository.setIntakeAppointmentScheduled()
}
