/*
 * Contract for booking, rescheduling, cancelling and loading appointments, listing caretakers, and
 * tracking video chat and intake scheduling state. Remote-style operations report a value,
 * completion or error through RxJava Single and Completable. The video chat and intake flags use
 * plain calls with no Rx wrapper.
 */
package nl.selvilin.domain.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import nl.selvilin.domain.model.appointment.Appointment
import nl.selvilin.domain.model.appointment.Caretaker
import nl.selvilin.domain.model.appointment.ChatAppointment

interface AppointmentProvider {
    fun scheduleAppointment(startTime: Long, eventId: String, caretaker: Caretaker, isIntake: Boolean): Completable
    fun rescheduleAppointment(id: String, startTime: Long, eventId: String, caretaker: Caretaker): Completable
    fun cancelAppointment(appointmentId: String, reason: String): Completable
    fun getAppointment(appointmentId: String): Single<Appointment>
    fun refreshAppointment(): Single<Appointment>
    fun refreshVideoUrl(): Single<Boolean>
    fun getCaretakers(isIntake: Boolean): Single<List<Caretaker>>
    fun getAppointmentFromChat(): Single<ChatAppointment>
    fun getIsVideoChatStarted(): Boolean
    fun resetIsVideoChatStarted(isStarted: Boolean)
    /**
     * Emits a String rather than a Boolean, so callers must interpret the value themselves.
     */
    fun isCreateAppointmentEnabled(): Single<String>
    /**
     * The same intake pair, and the video chat pair above it, are also declared on
     * SessionProvider.
     */
    fun isIntakeAppointmentScheduled(): Boolean
    fun setIntakeAppointmentScheduled()
}
