/*
 * Runs the appointment scheduling and rescheduling screen and publishes each request's progress
 * through three read-only StateFlows. setMode must run first because getCareTakers and
 * scheduleAppointment read the lateinit mode. In RESCHEDULE mode, a successful caretaker load
 * chains into loading the current appointment. That step makes sure the appointment's own slot is
 * listed under its caretaker and then publishes it. getAvailableDates stores the chosen caretaker,
 * and getAvailableSlots and scheduleAppointment read that stored caretaker. All three must run on
 * one thread, since none of the shared fields is synchronized.
 */
package nl.selvilin.ui.appointment

import android.os.Build
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.temporal.ChronoField
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nl.selvilin.analytics.PageName
import nl.selvilin.analytics.PageTracker
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.model.appointment.Appointment
import nl.selvilin.domain.model.appointment.Caretaker
import nl.selvilin.domain.model.appointment.CaretakerAvailability
import nl.selvilin.domain.model.appointment.CaretakerSlots
import nl.selvilin.domain.usecase.appointment.GetAppointmentUseCase
import nl.selvilin.domain.usecase.appointment.GetCaretakersUseCase
import nl.selvilin.domain.usecase.appointment.RescheduleAppointmentUseCase
import nl.selvilin.domain.usecase.appointment.ScheduleAppointmentUseCase
import nl.selvilin.domain.usecase.appointment.SetIntakeAppointmentScheduledUseCase
import nl.selvilin.domain.utilities.extensions.toEpochMilli
import nl.selvilin.ui.appointment.model.AppointmentAgendaEvent
import nl.selvilin.ui.appointment.model.AppointmentViewType
import nl.selvilin.ui.base.BaseViewModel
import nl.selvilin.ui.utilities.extensions.createUTCDateTime

/**
 * The PageTracker delegation sends every trackPage and trackEvent call made here to the injected
 * pageTracker.
 */
class AppointmentViewModel(
    private val getCaretakersUseCase: GetCaretakersUseCase,
    private val scheduleAppointmentUseCase: ScheduleAppointmentUseCase,
    private val rescheduleAppointmentUseCase: RescheduleAppointmentUseCase,
    private val getAppointmentUseCase: GetAppointmentUseCase,
    private val pageTracker: PageTracker,
    private val setIntakeAppointmentScheduled: SetIntakeAppointmentScheduledUseCase,
) : BaseViewModel(), PageTracker by pageTracker {

    /**
     * Set only by setMode. Reading it earlier throws UninitializedPropertyAccessException, both in
     * getCareTakers' success callback and in scheduleAppointment.
     */
    private lateinit var operationMode: AppointmentViewType
    /**
     * Assigned only when setMode gets a non-null id, and read only on the RESCHEDULE paths, so
     * rescheduling needs setMode with an id.
     */
    private lateinit var appointmentId: String
    /**
     * Written by getAvailableDates and addAppointmentCareTaker. getAvailableSlots and
     * scheduleAppointment throw if neither has run yet.
     */
    private lateinit var selectedCaretaker: Caretaker
    private var messageId: String? = null
    /**
     * Stays 0 until an existing appointment has been loaded. Together with rescheduledCaretaker it
     * detects an unchanged reschedule.
     */
    private var rescheduledStartTime = 0L
    private var rescheduledCaretaker: Caretaker? = null

    /**
     * Each status pairs a private mutable flow with a read-only StateFlow view, so only this class
     * can change state.
     */
    private val getCaretakerStatusMutable: MutableStateFlow<GetCaretakersRequestStatus> =
        MutableStateFlow(GetCaretakersRequestStatus.Idle)
    val getCareTakerStatus: StateFlow<GetCaretakersRequestStatus> = getCaretakerStatusMutable

    private val getScheduledAppointmentStatusMutable: MutableStateFlow<GetScheduledAppointmentRequestStatus> =
        MutableStateFlow(GetScheduledAppointmentRequestStatus.Idle)
    val getScheduledAppointmentStatus: StateFlow<GetScheduledAppointmentRequestStatus> =
        getScheduledAppointmentStatusMutable

    private val scheduleAppointmentStatusMutable: MutableStateFlow<ScheduleAppointmentRequestStatus> =
        MutableStateFlow(ScheduleAppointmentRequestStatus.Idle)
    val scheduleAppointmentStatus: StateFlow<ScheduleAppointmentRequestStatus> =
        scheduleAppointmentStatusMutable

    fun getCareTakers(isIntake: Boolean) {
        getCaretakerStatusMutable.value = GetCaretakersRequestStatus.Loading

        // The source subscribes on the io scheduler and delivers results on the main thread, where
        // the flows and fields are updated. The subscription is added to disposables.
        disposables += getCaretakersUseCase.invoke(isIntake)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { careTakers ->
                    getCaretakerStatusMutable.value = GetCaretakersRequestStatus.Success(careTakers)
                    // The caretaker Success is published first, and the scheduled appointment
                    // arrives afterwards on its own flow.
                    if (operationMode == AppointmentViewType.RESCHEDULE) fillAppointmentDetails(
                        careTakers
                    )
                },
                { exception ->
                    getCaretakerStatusMutable.value = GetCaretakersRequestStatus.Error(exception)
                    Sentry.captureException(exception)
                },
            )
    }

    private fun fillAppointmentDetails(caretakerList: List<Caretaker>) {
        // A failure here is only reported to Sentry, so getScheduledAppointmentStatus keeps its
        // current value and no error is published for this step.
        disposables += getAppointmentUseCase.invoke(appointmentId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { appointment ->
                    rescheduledStartTime = appointment.startTime
                    addAppointmentCareTaker(appointment, caretakerList)
                },
                { exception ->
                    Sentry.captureException(exception)
                },
            )
    }

    /**
     * Makes sure the appointment's own time is a selectable slot under its caretaker, so an
     * unchanged choice can be picked again. It mutates the caretaker objects already emitted in
     * getCareTakerStatus.
     */
    private fun addAppointmentCareTaker(appointment: Appointment, list: List<Caretaker>) {
        val startTimeDate: Long
        var caretaker: Caretaker
        val midnightTime: LocalTime = LocalTime.MIDNIGHT

        // Start of the appointment's day, used as the key of a caretaker availability
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Replacing NANO_OF_DAY with midnight's value, which is 0, keeps the date from
            // createUTCDateTime and sets the time to 00:00:00.000.
            val appointmentStartTime = appointment.startTime.createUTCDateTime()
                .with(ChronoField.NANO_OF_DAY, midnightTime.toNanoOfDay())
            startTimeDate = appointmentStartTime.toEpochMilli()
        } else {
            val appointmentStartTime = appointment.startTime.createUTCDateTime()
            // Calendar.getInstance uses the default time zone, so this path builds midnight of the
            // same calendar date in that zone.
            val calendar: Calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, appointmentStartTime.year)
            // Calendar months are zero-based, so a monthValue of 3 becomes 2.
            calendar.set(Calendar.MONTH, appointmentStartTime.monthValue - 1)
            calendar.set(Calendar.DAY_OF_MONTH, appointmentStartTime.dayOfMonth)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            startTimeDate = calendar.timeInMillis
        }

        // The full start timestamp is the slot value, while startTimeDate is only the day key it
        // is filed under.
        val time = appointment.startTime
        // The appointment's caretakerId is compared with each caretaker's eventTypeId, and the
        // first match wins.
        val careTaker = list.firstOrNull { caretaker -> caretaker.eventTypeId == appointment.caretakerId }
        if (careTaker != null) {
            val availability = careTaker.availabilities.firstOrNull { it.day == startTimeDate }
            // When that day already exists, the slot is added only if no slot has the same time,
            // which prevents duplicates. Otherwise a new day holding just this slot is appended.
            availability?.apply { if (!slots.any { it.time == time }) slots.add(CaretakerSlots(time)) }
                ?: careTaker.availabilities.add(CaretakerAvailability(startTimeDate, mutableListOf(CaretakerSlots(time))))
            caretaker = careTaker
        } else {
            // When the appointment's caretaker is not in the loaded list, a caretaker is built
            // from the appointment's own fields instead.
            caretaker = createCareTaker(
                appointment,
                startTimeDate,
                time,
            )
        }

        // Setting both fields makes the caretaker part of scheduleAppointment's
        // unchanged-appointment shortcut match until the user picks another caretaker.
        selectedCaretaker = caretaker
        rescheduledCaretaker = caretaker
        getScheduledAppointmentStatusMutable.value =
            GetScheduledAppointmentRequestStatus.Success(caretaker, startTimeDate, time)
    }

    /**
     * Resetting to Idle once the Success is shown makes the result a one-shot event, so a collector
     * that subscribes later does not receive the same caretaker and time again.
     */
    fun resetScheduledAppointmentStatus() {
        getScheduledAppointmentStatusMutable.value = GetScheduledAppointmentRequestStatus.Idle
    }

    /** Likewise for a scheduled or rescheduled appointment, once its agenda dialog is shown. */
    fun resetScheduleAppointmentStatus() {
        scheduleAppointmentStatusMutable.value = ScheduleAppointmentRequestStatus.Idle
    }

    /**
     * Missing description and avatar become empty strings. The single availability has one day
     * holding one slot.
     */
    private fun createCareTaker(appointment: Appointment, date: Long, time: Long): Caretaker {
        return Caretaker(
            appointment.caretakerName,
            appointment.caretakerDescription.orEmpty(),
            appointment.caretakerAvatar.orEmpty(),
            appointment.caretakerId,
            0,
            mutableListOf(
                CaretakerAvailability(
                    day = date,
                    slots = mutableListOf(CaretakerSlots(time)),
                ),
            ),
        )
    }

    /**
     * Days whose slot list is empty are left out. Calling this also makes the given caretaker the
     * one that later slot lookups and scheduling use.
     */
    fun getAvailableDates(caretaker: Caretaker): List<Long> {
        selectedCaretaker = caretaker
        return caretaker.availabilities.filter { it.slots.isNotEmpty() }.map { availability -> availability.day }
    }

    /**
     * The day must equal a stored day key exactly. An unknown day yields an empty list rather than
     * null.
     */
    fun getAvailableSlots(selectedDay: Long): List<Long> {
        val availability = selectedCaretaker.availabilities.firstOrNull { availability ->
            availability.day == selectedDay
        }
        return availability?.slots?.map { it.time } ?: emptyList()
    }

    /**
     * The Loading state is set before any branch, so every path ends in Success or Error. The only
     * exception is an exception thrown while the call is being built.
     */
    fun scheduleAppointment(selectedSlot: Long, isIntake: Boolean) {
        scheduleAppointmentStatusMutable.value = ScheduleAppointmentRequestStatus.Loading

        // Picking the slot and caretaker the appointment already has skips the network call and reports success
        // at once. rescheduledStartTime is only set in RESCHEDULE mode, so in SCHEDULE mode it
        // stays 0 and this only matches a slot of 0.
        if (rescheduledStartTime == selectedSlot &&
            selectedCaretaker.eventTypeId == rescheduledCaretaker?.eventTypeId
        ) {
            val event = AppointmentAgendaEvent(selectedSlot, selectedCaretaker.fullName)
            scheduleAppointmentStatusMutable.value = ScheduleAppointmentRequestStatus.Success(
                event,
            )
            return
        }
        // The when covers both view types, so a third enum value would stop this from compiling
        // until it is handled.
        val useCase = when (operationMode) {
            AppointmentViewType.SCHEDULE -> {
                // The analytics event is sent before the request is made, so it is recorded even
                // when the request later fails.
                trackEvent(EventKey.AppointmentsConfirm)
                scheduleAppointmentUseCase.invoke(
                    selectedSlot,
                    selectedCaretaker.eventTypeId,
                    selectedCaretaker,
                    messageId,
                    isIntake,
                )
            }
            AppointmentViewType.RESCHEDULE -> {
                trackEvent(EventKey.AppointmentsEdit)
                rescheduleAppointmentUseCase.invoke(
                    appointmentId,
                    selectedSlot,
                    selectedCaretaker.eventTypeId,
                    selectedCaretaker,
                )
            }
        }

        disposables += useCase
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    // The intake flag is set only after a successful response, so a failed request
                    // leaves it untouched.
                    if (isIntake) setIntakeAppointmentScheduled()
                    val event = AppointmentAgendaEvent(selectedSlot, selectedCaretaker.fullName)
                    scheduleAppointmentStatusMutable.value = ScheduleAppointmentRequestStatus.Success(
                        event,
                    )
                },
                { exception ->
                    scheduleAppointmentStatusMutable.value =
                        ScheduleAppointmentRequestStatus.Error(exception)
                    Sentry.captureException(exception)
                },
            )
    }

    /**
     * A null id or messageId leaves the previous value in place. A lateinit id stays unset in that
     * case.
     */
    fun setMode(viewType: AppointmentViewType, appointmentId: String?, messageId: String?) {
        operationMode = viewType
        // A non-null id replaces any earlier one, because this ViewModel may be reused with
        // another appointment.
        appointmentId?.let { this.appointmentId = it }
        messageId?.let { this.messageId = messageId }

        when (operationMode) {
            AppointmentViewType.SCHEDULE -> {
                trackPage(PageName.APPOINTMENTS_CREATE)
            }
            AppointmentViewType.RESCHEDULE -> {
                trackPage(PageName.APPOINTMENTS_EDIT)
            }
        }
    }

    fun trackTakerReadMoreEvent(caretakerName: String) {
        // The caretaker name is appended directly to the key's value with no separator between
        // them.
        trackEvent(EventKey.AppointmentsCoachReadMore, EventKey.AppointmentsCoachReadMore.value + caretakerName)
    }
}
