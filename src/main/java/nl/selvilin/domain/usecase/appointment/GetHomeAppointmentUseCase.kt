/*
 * Builds a HomeAppointment by refreshing the appointment from the AppointmentProvider and mapping
 * it. Only a NoAppointmentFoundException switches to the appointment read from the chat, and every
 * other error is passed on.
 */
package nl.selvilin.domain.usecase.appointment

import io.reactivex.rxjava3.core.Single
import nl.selvilin.domain.model.appointment.HomeAppointment
import nl.selvilin.domain.model.appointment.NoAppointmentFoundException
import nl.selvilin.domain.repository.AppointmentProvider

class GetHomeAppointmentUseCase(
    private val appointmentRepository: AppointmentProvider
) {
    operator fun invoke(): Single<HomeAppointment> {
        // Missing flags get defaults: video and editing default to enabled, and intake defaults to
        // false.
        return appointmentRepository.refreshAppointment()
            .map { appointment ->
                HomeAppointment(
                    id = appointment.id,
                    startTime = appointment.startTime,
                    isVideoEnabled = appointment.isVideoEnabled ?: true,
                    isEditingEnabled = appointment.isEditEnabled ?: true,
                    caretakerName = appointment.caretakerName,
                    videoUrl = appointment.videoUrl,
                    isIntake = appointment.isIntake ?: false
                )
            }
            .onErrorResumeNext { throwable ->
                // Fall back to the appointment announced in the chat
                if (throwable is NoAppointmentFoundException) {
                    // The chat appointment has no id and can never be edited; for example, a chat
                    // entry with enabled false yields a HomeAppointment with video and editing
                    // both disabled.
                    appointmentRepository.getAppointmentFromChat()
                        .map { chatAppointment ->
                            HomeAppointment(
                                id = null,
                                startTime = chatAppointment.date,
                                videoUrl = chatAppointment.url,
                                isVideoEnabled = chatAppointment.enabled,
                                isEditingEnabled = false
                            )
                        }
                } else {
                    // Re-emits the original error, so only the missing-appointment case is
                    // recovered.
                    Single.error(throwable)
                }
            }
    }
}
