package nl.selvilin.repository

import androidx.room.rxjava3.EmptyResultSetException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import nl.selvilin.api.JWTHandler
import nl.selvilin.api.model.ErrorCode
import nl.selvilin.api.model.appointment.AppointmentDto
import nl.selvilin.api.model.appointment.CancelAppointmentRequest
import nl.selvilin.api.model.appointment.RescheduleAppointmentRequest
import nl.selvilin.api.model.appointment.ScheduleAppointmentRequest
import nl.selvilin.api.service.AppointmentService
import nl.selvilin.api.utility.NetworkManager
import nl.selvilin.api.utility.Validator
import nl.selvilin.db.dao.AppointmentDao
import nl.selvilin.db.dao.MessageDao
import nl.selvilin.db.model.AppointmentLocal
import nl.selvilin.db.model.ChatMessageLocal
import nl.selvilin.domain.model.appointment.Appointment
import nl.selvilin.domain.model.appointment.AppointmentAlreadyBookedException
import nl.selvilin.domain.model.appointment.Caretaker
import nl.selvilin.domain.model.appointment.ChatAppointment
import nl.selvilin.domain.model.appointment.NoAppointmentFoundException
import nl.selvilin.domain.model.chat.ActionParameters
import nl.selvilin.domain.repository.AppointmentProvider
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.domain.utilities.extensions.toEpochMilli
import nl.selvilin.mapper.mapToDomain
import nl.selvilin.mapper.mapToLocal
import retrofit2.HttpException

/**
 * Implementation of AppointmentProvider
 */
class AppointmentRepository(
    private val messageDao: MessageDao,
    private val appointmentDao: AppointmentDao,
    private val networkManager: NetworkManager,
    private val jwtManager: JWTHandler,
    private val sessionProvider: SessionProvider
) : AppointmentProvider {

    /**
     * Built on first use, so the authenticated service and its Validator are only created once a
     * network method is actually called.
     */
    private val appointmentService: AppointmentService by lazy {
        networkManager.createServiceWithAuth(
            AppointmentService::class.java,
            Validator(networkManager, jwtManager, sessionProvider)
        )
    }

    /**
     * Has no backing field, so every read and write goes straight to the session provider.
     * scheduleAppointment sets it for intake bookings, and getUpdatedAppointment reads it.
     */
    private var intakeAppointmentId: String?
        get() = sessionProvider.getIntakeAppointmentId()
        set(value) = sessionProvider.setIntakeAppointmentId(value)

    /**
     * Each video chat message must carry an action whose context holds a date and a URL, or the
     * Single fails. A message counts as enabled only when it has no appointment id, or the id is
     * the text "null". The code keeps the last enabled message whose date plus one hour is still
     * ahead. Example with a 14:00 date: at 15:10 the message is skipped; at 12:30 it is returned
     * disabled; at 13:30 it is returned enabled.
     */
    override fun getAppointmentFromChat(): Single<ChatAppointment> {
        return messageDao.getVideoChatMessages().map { messages ->
            if (messages.isEmpty()) {
                // An exception thrown inside map reaches subscribers as the Single's error rather
                // than escaping to the caller.
                throw NoAppointmentFoundException()
            }
            // Taken once, so the filter and the one-hour check compare against the same instant.
            val currentDate = Instant.now()
            messages.map { it.action!!.mapToDomain(it.isIdConfirmed) }
                .map {
                    ChatAppointment(
                        date = it.context[ActionParameters.VIDEO_APPOINTMENT_DATE]!!.toLong(),
                        url = it.context[ActionParameters.URL]!!,
                        enabled = it.context[ActionParameters.APPOINTMENT_ID] == null ||
                            it.context[ActionParameters.APPOINTMENT_ID] == "null"
                    )
                }
                .filter { it.enabled }
                .lastOrNull { currentDate.isBefore(Instant.ofEpochMilli(it.date).plus(1, ChronoUnit.HOURS)) }
                ?.let {
                    // Not yet within an hour before the appointment
                    if (currentDate.isBefore(Instant.ofEpochMilli(it.date).minus(1, ChronoUnit.HOURS))) {
                        // Found, but more than an hour before its date, so the caller gets it
                        // disabled.
                        it.copy(enabled = false)
                    } else {
                        it
                    }
                } ?: throw NoAppointmentFoundException()
        }
    }

    /**
     * Only the newest message by time decides the result. Its remote id comes back when the
     * IS_ENABLED context value parses as true with String.toBoolean, which ignores case and treats
     * null as false. Otherwise the Single fails with NoAppointmentFoundException.
     */
    override fun isCreateAppointmentEnabled(): Single<String> {
        return messageDao.getCreateAppointmentMessages().map { messages ->
            if (messages.isEmpty()) {
                throw NoAppointmentFoundException()
            }
            messages
                .maxByOrNull { it.time }
                ?.let { it.action?.mapToDomain(it.isIdConfirmed) to it.remoteId }
                ?.takeIf { it.first!!.context[ActionParameters.IS_ENABLED].toBoolean() }
                ?.second
                ?: throw NoAppointmentFoundException()
        }
    }

    /**
     * For intake, "INTAKE" is passed as the filter; otherwise null is sent.
     */
    override fun getCaretakers(isIntake: Boolean): Single<List<Caretaker>> =
        appointmentService.getCaretakers(if (isIntake) "INTAKE" else null)
            .map { list -> list.map { it.mapToDomain() } }

    /**
     * Room's empty-result error becomes the domain NoAppointmentFoundException; any other error
     * passes through unchanged.
     */
    override fun getAppointment(id: String): Single<Appointment> =
        appointmentDao.getAppointmentById(id).onErrorResumeNext { error ->
            when (error) {
                is EmptyResultSetException -> Single.error(NoAppointmentFoundException())
                else -> Single.error(error)
            }
        }.map { it.mapToDomain() }

    /**
     * startTime is epoch milliseconds, read as UTC. For example, 0 becomes 1970-01-01T00:00. Only
     * a 400 response with APPOINTMENT_ALREADY_BOOKED maps to AppointmentAlreadyBookedException;
     * every other failure reaches the caller as it came.
     */
    override fun scheduleAppointment(
        startTime: Long,
        eventId: String,
        caretaker: Caretaker,
        isIntake: Boolean
    ): Completable {
        return appointmentService.scheduleAppointment(
            scheduleAppointmentRequest = ScheduleAppointmentRequest(
                eventTypeId = eventId,
                timeslot = LocalDateTime.ofInstant(Instant.ofEpochMilli(startTime), ZoneOffset.UTC),
                appointmentType = if (isIntake) "intake" else null
            )
        ).onErrorResumeNext { error ->
            when (error) {
                is HttpException -> if (error.code() == 400) {
                    // The parsed error may be null, and then the when falls to its else branch and
                    // the original HttpException is kept.
                    val errorResponse = networkManager.parseNetworkError(error)
                    when (errorResponse?.errorCode) {
                        ErrorCode.APPOINTMENT_ALREADY_BOOKED -> Single.error(
                            AppointmentAlreadyBookedException()
                        )
                        else -> Single.error(error)
                    }
                } else {
                    Single.error(error)
                }
                else -> Single.error(error)
            }
        }.flatMapCompletable { appointment ->
            if (isIntake) {
                // Stored before the local insert runs, so the session keeps the id even if the
                // insert then fails.
                intakeAppointmentId = appointment.id
            }
            // The stored row pairs the server's appointment with the caretaker the caller passed
            // in.
            appointmentDao.insert(appointment.mapToLocal(caretaker))
        }
    }

    /**
     * An empty reason is sent as null. A 400 with APPOINTMENT_ALREADY_CANCELED counts as success,
     * so the local row is still marked canceled and the video message is still disabled.
     */
    override fun cancelAppointment(id: String, reason: String): Completable {
        return appointmentService.cancelAppointment(
            id = id,
            cancelAppointmentRequest = CancelAppointmentRequest(
                reason = reason.takeIf { it.isNotEmpty() }
            )
        ).onErrorResumeNext { error ->
            when (error) {
                is HttpException -> if (error.code() == 400) {
                    val errorResponse = networkManager.parseNetworkError(error)
                    when (errorResponse?.errorCode) {
                        // Made-up result for an appointment that is already canceled: canceledAt
                        // is the current local time and the reason is null, and the local update
                        // below writes both.
                        ErrorCode.APPOINTMENT_ALREADY_CANCELED -> Single.just(
                            AppointmentDto(
                                id = id,
                                endTime = LocalDateTime.now(),
                                startTime = LocalDateTime.now(),
                                canceledAt = LocalDateTime.now(),
                                cancelReason = null,
                                videoMeetingUrl = null,
                                appointmentType = null
                            )
                        )
                        else -> Single.error(error)
                    }
                } else {
                    Single.error(error)
                }
                else -> Single.error(error)
            }
        }.flatMapCompletable {
            // canceledAt is turned into epoch milliseconds, and a null value stays null.
            appointmentDao.cancelAppointment(
                id = it.id,
                canceledAt = it.canceledAt?.toEpochMilli(),
                cancelReason = it.cancelReason
            )
        }.andThen(messageDao.getVideoChatMessages()).flatMapCompletable {
            // Uses the id argument, which matches the DTO id in both the real and the made-up
            // result.
            disableVideoAppointmentMessage(it, id)
        }
    }

    /**
     * Matches messages through their domain-mapped APPOINTMENT_ID and takes the last match. It
     * then copies that message's raw action context with IS_ENABLED set to "false" and VIDEO_URL
     * removed, and stores the whole map. If nothing matches, it completes without writing.
     */
    private fun disableVideoAppointmentMessage(messages: List<ChatMessageLocal>, id: String) =
        if (messages.isEmpty()) {
            Completable.complete()
        } else {
            messages
                .lastOrNull {
                    it.action?.mapToDomain(it.isIdConfirmed)?.context?.get(ActionParameters.APPOINTMENT_ID) == id
                }
                ?.let { msg ->
                    val newContext = msg.action?.context
                        ?.plus(nl.selvilin.api.model.chat.ActionParameters.IS_ENABLED.key to "false")
                        ?.minus(nl.selvilin.api.model.chat.ActionParameters.VIDEO_URL.key)
                    // The whole new context map is passed as the enabled argument and written
                    // under the message's remote id.
                    messageDao.updateActionMessageEnabled(id = msg.remoteId, enabled = newContext!!)
                }
                ?: Completable.complete()
        }

    /**
     * Handles errors the same way as scheduleAppointment, but sends no appointment type. The local
     * row gets the server's new times and the caller's caretaker, whose eventTypeId is stored as
     * caretakerId.
     */
    override fun rescheduleAppointment(
        id: String,
        startTime: Long,
        eventId: String,
        caretaker: Caretaker
    ): Completable {
        return appointmentService.rescheduleAppointment(
            id = id,
            scheduleAppointmentRequest = RescheduleAppointmentRequest(
                eventTypeId = eventId,
                timeslot = LocalDateTime.ofInstant(Instant.ofEpochMilli(startTime), ZoneOffset.UTC)
            )
        ).onErrorResumeNext { error ->
            when (error) {
                is HttpException -> if (error.code() == 400) {
                    val errorResponse = networkManager.parseNetworkError(error)
                    when (errorResponse?.errorCode) {
                        ErrorCode.APPOINTMENT_ALREADY_BOOKED -> Single.error(
                            AppointmentAlreadyBookedException()
                        )
                        else -> Single.error(error)
                    }
                } else {
                    Single.error(error)
                }
                else -> Single.error(error)
            }
        }.flatMapCompletable { appointment ->
            appointmentDao.rescheduleAppointment(
                id = appointment.id,
                startTime = appointment.startTime.toEpochMilli(),
                endTime = appointment.endTime.toEpochMilli(),
                caretakerName = caretaker.fullName,
                caretakerId = caretaker.eventTypeId,
                caretakerDescription = caretaker.description,
                caretakerAvatar = caretaker.avatarUrl
            )
        }.andThen(messageDao.getVideoChatMessages()).flatMapCompletable {
            // The old video message for this id is disabled, so the chat no longer offers it.
            disableVideoAppointmentMessage(it, id)
        }
    }

    /**
     * Both intake-flag methods just pass the call on to the session provider.
     */
    override fun isIntakeAppointmentScheduled(): Boolean =
        sessionProvider.isIntakeAppointmentScheduled()

    override fun setIntakeAppointmentScheduled() =
        sessionProvider.setIntakeAppointmentScheduled()

    /**
     * Looks up the local appointment that is current at this moment. The backend fetch and the
     * message load run through zip, and the BiFunction only builds the update Completable without
     * running it.
     */
    override fun refreshAppointment(): Single<Appointment> =
        appointmentDao.getCurrentAppointment(Instant.now().toEpochMilli()).onErrorResumeNext { error ->
            when (error) {
                is EmptyResultSetException -> Single.error(NoAppointmentFoundException())
                else -> Single.error(error)
            }
        }.flatMap { local ->
            Single.zip(
                appointmentService.getAppointment(local.id),
                messageDao.getVideoChatMessages(),
                BiFunction<AppointmentDto, List<ChatMessageLocal>, Completable> { backend, messages ->
                    updateLocalAppointment(messages, local, backend)
                }
            ).flatMap {
                // andThen runs the update first, so the row read afterwards already holds the
                // backend values.
                it.andThen(getUpdatedAppointment(local))
            }
        }

    /**
     * Returns true when a URL is already stored. Otherwise it stores the backend URL, but only for
     * an "intake" appointment that has one, and returns false in every other case. An empty local
     * result is not mapped to NoAppointmentFoundException here.
     */
    override fun refreshVideoUrl(): Single<Boolean> =
        appointmentDao.getCurrentAppointment(Instant.now().toEpochMilli()).flatMap { local ->
            if (local.videoUrl != null) {
                Single.just(true)
            } else {
                appointmentService.getAppointment(local.id).flatMap { backend ->
                    if (backend.videoMeetingUrl != null && backend.appointmentType == "intake") {
                        appointmentDao.updateVideoUrl(id = backend.id, videoUrl = backend.videoMeetingUrl!!)
                            .toSingleDefault(true)
                    } else {
                        Single.just(false)
                    }
                }
            }
        }

    /**
     * Rereads the stored row and then sets the flags from the start time. With a 10:00 start: at
     * 08:30 editing is off; at 09:30 editing is on and video follows the earlier edit flag or a
     * stored URL; at 10:15 editing is on and video follows only the earlier edit flag.
     */
    private fun getUpdatedAppointment(local: AppointmentLocal) =
        appointmentDao.getAppointmentById(local.id).onErrorResumeNext { error ->
            when (error) {
                is EmptyResultSetException -> Single.error(NoAppointmentFoundException())
                else -> Single.error(error)
            }
        }.map { it.mapToDomain() }
            .map { storedAppointment ->
                val currentDate = Instant.now()
                // For a scheduled intake with a known id, both flags start as true before the time
                // checks.
                if (isIntakeAppointmentScheduled() && !intakeAppointmentId.isNullOrEmpty()) {
                    storedAppointment.copy(
                        isEditEnabled = true,
                        isVideoEnabled = true
                    )
                } else {
                    storedAppointment
                }.let { appointment ->
                    if (currentDate.isBefore(
                            Instant.ofEpochMilli(appointment.startTime).minus(1, ChronoUnit.HOURS)
                        )
                    ) {
                        // The copy's arguments read the earlier flags, so isVideoEnabled depends
                        // on the edit flag as it was before this step set it to false.
                        appointment.copy(
                            isEditEnabled = false,
                            isVideoEnabled = (appointment.isEditEnabled == true) || (appointment.videoUrl != null)
                        )
                    } else {
                        // From the start time on, including exactly at the start.
                        if (!currentDate.isBefore(Instant.ofEpochMilli(appointment.startTime))) {
                            appointment.copy(
                                isEditEnabled = true,
                                isVideoEnabled = (appointment.isEditEnabled == true)
                            )
                        } else {
                            // Strictly inside the hour before the start.
                            if (currentDate.isBefore(Instant.ofEpochMilli(appointment.startTime)) && currentDate.isAfter(
                                    Instant.ofEpochMilli(appointment.startTime).minus(1, ChronoUnit.HOURS)
                                )
                            ) {
                                appointment.copy(
                                    isEditEnabled = true,
                                    isVideoEnabled = (appointment.isEditEnabled == true) || (appointment.videoUrl != null)
                                )
                            } else {
                                // Reached only when the current time is exactly one hour before
                                // the start, and the flags are left as they are.
                                appointment
                            }
                        }
                    }
                }
            }

    /**
     * Takes times and cancellation from the backend. A stored local video URL is kept; otherwise
     * the URL comes from the last chat message whose APPOINTMENT_ID equals the local id, or null
     * if there is none.
     */
    private fun updateLocalAppointment(
        messages: List<ChatMessageLocal>,
        local: AppointmentLocal,
        backend: AppointmentDto
    ) = appointmentDao.updateAppointmentDetails(
        id = backend.id,
        startTime = backend.startTime.toEpochMilli(),
        endTime = backend.endTime.toEpochMilli(),
        canceledAt = backend.canceledAt?.toEpochMilli(),
        cancelReason = backend.cancelReason,
        videoUrl = local.videoUrl
            ?: messages.map { it.action?.mapToDomain(it.isIdConfirmed) }
                .lastOrNull { it?.context?.get(nl.selvilin.domain.model.chat.ActionParameters.APPOINTMENT_ID) == local.id }
                ?.let { it.context[nl.selvilin.domain.model.chat.ActionParameters.URL] }
    )

    /**
     * This method and resetIsVideoChatStarted only pass the video chat flag to and from the
     * session provider.
     */
    override fun getIsVideoChatStarted(): Boolean {
        return sessionProvider.getIsVideoChatStarted()
    }

    override fun resetIsVideoChatStarted(isStarted: Boolean) {
        sessionProvider.resetIsVideoChatStarted(isStarted)
    }
}
