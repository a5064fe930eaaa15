/*
 * Reads, synchronously, whether the video chat is marked as started in the AppointmentProvider.
 */
package nl.selvilin.domain.usecase.appointment

import nl.selvilin.domain.repository.AppointmentProvider

class GetIsVideoCallStarted(
    private val appointmentProvider: AppointmentProvider
) {
    operator fun invoke(): Boolean {
        return appointmentProvider.getIsVideoChatStarted()
    }
}
