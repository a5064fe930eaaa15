/*
 * Schedules a new appointment and, when an action message id is given, disables that chat message
 * after scheduling succeeds.
 */
package nl.selvilin.domain.usecase.appointment

import io.reactivex.rxjava3.core.Completable
import nl.selvilin.domain.model.appointment.Caretaker
import nl.selvilin.domain.repository.AppointmentProvider
import nl.selvilin.domain.repository.ChatProvider

class ScheduleAppointmentUseCase(
    private val appointmentRepository: AppointmentProvider,
    private val chatRepository: ChatProvider
) {
    operator fun invoke(
        startTime: Long,
        eventId: String,
        caretaker: Caretaker,
        actionMessageId: String?,
        isIntake: Boolean
    ): Completable {
        var completable = appointmentRepository.scheduleAppointment(
            startTime = startTime,
            eventId = eventId,
            caretaker = caretaker,
            isIntake = isIntake
        )
        // A null actionMessageId returns the scheduling Completable alone. Otherwise andThen
        // chains the disable step, which runs only if scheduling completes and is skipped on
        // error.
        if (actionMessageId != null) {
            completable = completable.andThen(
                chatRepository.disableActionMessage(actionMessageId)
            )
        }
        return completable
    }
}
