/*
 * Stores the video chat started flag by passing it to the provider's resetIsVideoChatStarted.
 */
package nl.selvilin.domain.usecase.appointment

import nl.selvilin.domain.repository.AppointmentProvider

class SaveIsVideoCallStarted(
    private val appointmentProvider: AppointmentProvider
) {
    operator fun invoke(isStarted: Boolean) {
        appointmentProvider.resetIsVideoChatStarted(isStarted)
    }
}
