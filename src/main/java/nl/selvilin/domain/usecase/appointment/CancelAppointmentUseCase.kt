package nl.selvilin.domain.usecase.appointment

import io.reactivex.rxjava3.core.Completable
import nl.selvilin.domain.repository.AppointmentProvider

class CancelAppointmentUseCase(
    private val appointmentRepository: AppointmentProvider
) {
    /**
     * Cancels the appointment with this id, giving the user's reason. The repository decides what
     * is stored locally.
     */
    operator fun invoke(appointmentId: String, reason: String): Completable =
        appointmentRepository.cancelAppointment(appointmentId, reason)
}
