/*
 * Reports whether an intake appointment is marked as scheduled, as the AppointmentProvider
 * answers.
 */
package nl.selvilin.domain.usecase.appointment

import nl.selvilin.domain.repository.AppointmentProvider

class IsIntakeAppointmentScheduledUseCase(
    private val appointmentRepository: AppointmentProvider
) {
    operator fun invoke() = appointmentRepository.isIntakeAppointmentScheduled()
}
