package nl.selvilin.domain.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import nl.selvilin.domain.model.appointment.Caretaker

interface AppointmentProvider {
    /**
     * Completes without a value, so a scheduling failure arrives only as an Rx error.
     */
    fun scheduleAppointment(startTime: Long, eventId: String, caretaker: Caretaker, isIntake: Boolean): Completable
    fun rescheduleAppointment(id: String, startTime: Long, eventId: String, caretaker: Caretaker): Completable
    fun cancelAppointment(appointmentId: String, reason: String): Completable
    /**
     * Untyped Single<*>, so callers must cast the emitted value themselves.
     */
    fun getAppointment(appointmentId: String): Single<*>
    fun refreshAppointment(): Single<*>
    fun refreshVideoUrl(): Single<*>
    fun getCaretakers(fromZipcode: Boolean): Single<List<Caretaker>>
    fun getAppointmentFromChat(): Single<*>
    /**
     * Read synchronously, unlike the Rx-based appointment calls.
     */
    fun getIsVideoChatStarted(): Boolean
    fun resetIsVideoChatStarted(isStarted: Boolean)
    fun isCreateAppointmentEnabled(): Single<Boolean>
    fun isIntakeAppointmentScheduled(): Boolean
}
