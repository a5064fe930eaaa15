/*
 * Reschedules an existing appointment to a new start time, event and caretaker by passing every
 * argument by name to the AppointmentProvider and returning its Completable.
 */
package nl.selvilin.domain.usecase.appointment

import io.reactivex.rxjava3.core.Completable
import nl.selvilin.domain.model.appointment.Caretaker
import nl.selvilin.domain.repository.AppointmentProvider

class RescheduleAppointmentUseCase(
    private val appointmentRepository: AppointmentProvider
) {
    operator fun invoke(
        id: String,
        startTime: Long,
        eventId: String,
        caretaker: Caretaker
    ): Completable {
        return appointmentRepository.rescheduleAppointment(
            id = id,
            startTime = startTime,
            eventId = eventId,
            caretaker = caretaker
        )
    }
}
