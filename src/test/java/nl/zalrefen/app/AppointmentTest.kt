/*
 * Drives the app's appointment flows end to end under Robolectric against an in-process Backend:
 * booking from a chat action or from home, an intake booking, rescheduling, a refused change,
 * canceling, and saves that land while the activity is stopped. Each test calls startAtHome first,
 * which fills the backend, userId and conversation fields and launches MainActivity. Tests then
 * act on the screen by its visible texts and check both what is shown and what backend.state
 * holds. Slot times stay UTC LocalDateTime values; the private helpers at the end convert them to
 * the device zone before they are matched against shown text.
 */
package nl.zalrefen.app

import android.app.Activity
import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import backend.Appointment
import backend.Backend
import backend.Conversation
import backend.TriageSession
import backend.caretakerMessage
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.domain.usecase.appointment.GetCaretakersUseCase
import nl.selvilin.domain.usecase.appointment.GetIsVideoCallStarted
import nl.selvilin.domain.usecase.appointment.ScheduleAppointmentUseCase
import nl.selvilin.ui.MainActivity
import nl.selvilin.ui.R
import nl.selvilin.ui.utilities.DateFormat
import nl.zalrefen.app.AppRobolectric.click
import nl.zalrefen.app.AppRobolectric.clickInDialog
import nl.zalrefen.app.AppRobolectric.clickItem
import nl.zalrefen.app.AppRobolectric.currentDestination
import nl.zalrefen.app.AppRobolectric.settle
import nl.zalrefen.app.AppRobolectric.shownDialog
import nl.zalrefen.app.AppRobolectric.texts
import nl.zalrefen.app.AppRobolectric.viewWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppointmentTest {

    /**
     * Set only by startAtHome, while tearDown calls shutdown on it with no isInitialized check, so
     * each test has to reach startAtHome before it can fail.
     */
    private lateinit var backend: Backend
    private lateinit var userId: String
    private lateinit var conversation: Conversation
    /**
     * Kept so that a test can pause, stop, restart and resume the same activity that startAtHome
     * launched.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun tearDown() {
        // The intake test installs a TestScheduler as the computation scheduler; resetting here
        // keeps later tests from running their timers on it.
        RxJavaPlugins.reset()
        stopKoin()
        backend.shutdown()
    }

    @Test
    fun appointmentFromAChatActionGoesToTheCalendarAndItsVideoCallOpensFromHome() {
        val activity = startAtHome()
        // Posted before the chat is opened, so the action message is already in the history the
        // chat loads; its buttonText is the label clicked further on.
        backend.caretakerMessage(conversation.id, "Please plan a video appointment.", "create_appointment", mapOf("buttonText" to "Plan appointment"))
        click(activity, "Start chat", 3000)
        // Home offers the appointment the chat asks for too.
        activity.onBackPressedDispatcher.onBackPressed()
        settle(2000)
        // The home card offering a video appointment is expected here because no appointment has
        // been booked yet; after booking, it is asserted gone.
        assertTrue(shown(activity).contains("Make a video appointment"))
        // The home entry is checked against the same destination as the chat's action before that
        // action is used up.
        click(activity, "Make an appointment", 2000)
        assertEquals("appointmentFragment", currentDestination(activity))
        activity.onBackPressedDispatcher.onBackPressed()
        settle(2000)
        click(activity, "Start chat", 3000)
        click(activity, "Plan appointment", 2000)
        assertEquals("appointmentFragment", currentDestination(activity))
        // A regular booking lists all three caretakers; the intake test asserts that none of these
        // names appear.
        assertTrue(shown(activity).containsAll(listOf("Anna de Vries", "Mark Jansen", "Sara Bakker")))

        // A caretaker's details.
        click(activity, "Learn more")
        // The details open as their own navigation destination, so the back stack, not just a
        // view, is checked.
        assertEquals("caretakerDetailsAlertDialogFragment", currentDestination(activity))
        assertTrue(texts(shownDialog()!!).containsAll(listOf("Anna de Vries", "General practitioner")))
        // check() fails the test unless performClick returned true, which it does only when a
        // click listener ran.
        check(shownDialog()!!.findViewById<View>(R.id.imageView).performClick())
        settle(1000)

        // Caretaker, day and time chosen; the slot is booked.
        val anna = backend.state.caretakers.first { it.fullName == "Anna de Vries" }
        // Taken from the backend's own free slots, so the expected slot is one the app will also
        // list for that caretaker.
        val slot = backend.state.freeSlots(anna).first()
        clickItem(activity, "Anna de Vries")
        // The submit button is not shown after a caretaker alone; a day and a time still have to
        // be picked.
        assertFalse(shown(activity).contains("Make appointment"))
        pickSlot(activity, slot)
        click(activity, "Make appointment", 2000)
        val appointment = backend.state.appointments.values.single()
        // A regular booking carries the user, the chosen caretaker's event type and no type; the
        // intake test expects "intake" in that last field.
        assertEquals(listOf(userId, "gp-consult", null), listOf(appointment.userId, appointment.eventTypeId, appointment.type))
        assertEquals(slot, appointment.start)

        // Added to the calendar: the calendar app gets the event; once it is saved the screen closes, back in the chat.
        assertEquals("appointmentAgendaDialogFragment", currentDestination(activity))
        // The agenda dialog's text has to name the caretaker and show the start in the device
        // zone, formatted as appointmentTime does.
        assertTrue(texts(shownDialog()!!).any { it.contains("with Anna de Vries") && it.contains(appointmentTime(slot)) })
        clickInDialog("Add to calendar")
        // The calendar is started for a result, so the intent is taken from the started-for-result
        // queue, not the plain started-activity queue.
        val calendar = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_INSERT, calendar.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.data)
        // The begin time is the slot read as UTC and turned into epoch milliseconds by millis(); 0
        // is the fallback if the extra is missing.
        assertEquals(millis(slot), calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertEquals("Video appointment", calendar.getStringExtra(CalendarContract.Events.TITLE))
        // Answering RESULT_OK plays the calendar app saving the event; the test expects the agenda
        // screen to close and the chat to return.
        shadowOf(activity).receiveResult(calendar, Activity.RESULT_OK, null)
        settle(1000)
        assertEquals("chatFragment", currentDestination(activity))
        // The chat's action is used up; its announcement's call opens only within the hour of the appointment.
        assertFalse(clickable(activity, "Plan appointment"))
        assertFalse(clickable(activity, "Join video call"))

        // Home shows the appointment; its video call, linked in the chat, opens in a custom tab.
        activity.onBackPressedDispatcher.onBackPressed()
        settle(2000)
        assertEquals("homeFragment", currentDestination(activity))
        assertTrue(shown(activity).containsAll(listOf("Appointment on ${appointmentTime(slot)}", "With Anna de Vries")))
        assertFalse(shown(activity).contains("Make a video appointment"))
        // The use case is invoked directly from Koin to read the video-call flag before and after
        // the button is clicked.
        assertFalse(GlobalContext.get().get<GetIsVideoCallStarted>()())
        assertTrue(clickable(activity, "Start appointment"))
        click(activity, "Start appointment")
        // The link opened is the one the backend stored on the appointment, compared with the
        // started intent's data.
        assertEquals(appointment.videoMeetingUrl, shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(GlobalContext.get().get<GetIsVideoCallStarted>()())
    }

    @Test
    fun intakeAppointmentTakesTheIntakeCaretakerAndGetsItsVideoLinkLater() {
        // RefreshVideoUrlUseCase polls once a minute on the computation scheduler.
        val minutes = TestScheduler()
        // Installed before startAtHome so the once-a-minute poll is scheduled on this
        // TestScheduler and only runs when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler { minutes }
        val activity = startAtHome()
        // This app leaves the intake feature off: its screen is opened at its destination.
        assertFalse(GlobalContext.get().get<SessionProvider>().isIntakeAppointmentScheduled())
        // Navigates straight to the appointment destination with isIntake set, since the app gives
        // no entry to it here.
        AppRobolectric.navController(activity).navigate(R.id.appointmentFragment, bundleOf("isIntake" to true))
        settle(2000)
        // In intake mode none of the regular caretaker names are listed; the slot comes from the
        // caretaker flagged intake.
        assertFalse(shown(activity).any { it in listOf("Anna de Vries", "Mark Jansen", "Sara Bakker") })
        val slot = backend.state.freeSlots(backend.state.caretakers.first { it.intake }).first()
        pickSlot(activity, slot)
        click(activity, "Make appointment", 2000)
        val appointment = backend.state.appointments.values.single()
        assertEquals(listOf("intake-call", "intake", slot), listOf(appointment.eventTypeId, appointment.type, appointment.start))
        // The booked intake appointment's id and its scheduled flag are kept in the
        // SessionProvider from Koin.
        assertEquals(appointment.id, GlobalContext.get().get<SessionProvider>().getIntakeAppointmentId())
        assertTrue(GlobalContext.get().get<SessionProvider>().isIntakeAppointmentScheduled())

        // A minute later the intake's video link is fetched; closing the calendar dialog leads home.
        thread { minutes.advanceTimeBy(1, TimeUnit.MINUTES) }.join()
        settle(1000)
        // Closes the agenda dialog through its close container; check() again requires a click
        // listener to run.
        check(shownDialog()!!.findViewById<View>(R.id.closeButtonContainer).performClick())
        settle(2000)
        assertEquals("homeFragment", currentDestination(activity))
        assertTrue(shown(activity).containsAll(listOf("Appointment on ${appointmentTime(slot)}", "With Mark Jansen")))
        assertTrue(clickable(activity, "Start appointment"))
        click(activity, "Start appointment")
        assertEquals(appointment.videoMeetingUrl, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun appointmentIsRescheduledAndCanceledFromHome() {
        // An appointment within the hour can be changed: slots around the clock from half an hour on.
        val activity = startAtHome(slotsFrom = LocalDateTime.now(ZoneOffset.UTC).plusMinutes(30))
        val appointment = backend.state.appointments.values.single()
        // except = appointment leaves out the booked slot; first is expected to equal the booked
        // start, because startAtHome books the first slot of the first caretaker.
        val (first, second, third) = backend.state.freeSlots(backend.state.caretakers.first(), except = appointment).take(3)
        assertEquals(first, appointment.start)
        assertTrue(shown(activity).containsAll(listOf("Appointment on ${appointmentTime(first)}", "With Anna de Vries")))

        // Rescheduled to another time.
        clickView(activity, R.id.editButton, 2000)
        assertEquals("appointmentFragment", currentDestination(activity))
        assertTrue(shown(activity).containsAll(listOf("Change your appointment", "Change appointment")))
        pickSlot(activity, second)
        click(activity, "Change appointment", 2000)
        // The backend changes the same Appointment object in place, so the reference read before
        // the change shows the new start.
        assertEquals(second, appointment.start)
        check(shownDialog()!!.findViewById<View>(R.id.closeButtonContainer).performClick())
        settle(2000)
        assertEquals("homeFragment", currentDestination(activity))
        assertTrue(shown(activity).contains("Appointment on ${appointmentTime(second)}"))

        // A time taken meanwhile is refused with its own message; the appointment stays.
        clickView(activity, R.id.editButton, 2000)
        pickSlot(activity, third)
        // Another 15-minute appointment is put on the third slot after it was picked, so the
        // screen offered it but the backend sees it as taken when the change is sent.
        backend.state.appointments["other"] = Appointment("other", "someone else", "gp-consult", third, third.plusMinutes(15), null)
        click(activity, "Change appointment", 2000)
        // The refusal is a toast with its own text; the appointment keeps the second slot and the
        // screen stays open.
        assertEquals("This time slot has just been taken. Please choose another time.", ShadowToast.getTextOfLatestToast())
        assertEquals(second, appointment.start)
        assertEquals("appointmentFragment", currentDestination(activity))
        activity.onBackPressedDispatcher.onBackPressed()
        settle(2000)

        // Canceled with a reason; home no longer shows it.
        clickView(activity, R.id.cancelButton)
        assertEquals("cancelAppointmentAlertDialogFragment", currentDestination(activity))
        // The reason is typed straight into the dialog's input before its cancel button is
        // pressed.
        shownDialog()!!.findViewById<EditText>(R.id.inputEditText).setText("I feel better")
        clickInDialog("Cancel appointment", 2000)
        // Canceling sets canceledAt and the reason on the same object; home then shows no
        // "Appointment on" text.
        assertNotNull(appointment.canceledAt)
        assertEquals("I feel better", appointment.cancelReason)
        assertEquals("homeFragment", currentDestination(activity))
        assertFalse(shown(activity).any { it.startsWith("Appointment on") })
    }

    @Test
    fun anotherCaretakerAtTheSameTimeIsSentAsAReschedule() {
        // Same setup as the reschedule test: one appointment booked within the hour with the first
        // caretaker.
        val activity = startAtHome(slotsFrom = LocalDateTime.now(ZoneOffset.UTC).plusMinutes(30))
        val appointment = backend.state.appointments.values.single()
        val start = appointment.start
        clickView(activity, R.id.editButton, 2000)
        clickItem(activity, "Sara Bakker")
        // The caretaker is changed to the third one while the start is kept, picking the same slot
        // again.
        pickSlot(activity, start)
        click(activity, "Change appointment", 2000)
        // The existing appointment is updated with the new caretaker's event type and the same
        // start.
        assertEquals("psych-consult", appointment.eventTypeId)
        assertEquals(start, appointment.start)
    }

    @Test
    fun whatLoadsOrIsSavedWhileTheAppIsAwayIsShownOnReturn() {
        val activity = startAtHome(slotsFrom = LocalDateTime.now(ZoneOffset.UTC).plusMinutes(30))
        val appointment = backend.state.appointments.values.single()
        val second = backend.state.freeSlots(backend.state.caretakers.first(), except = appointment)[1]

        // The appointment to change loads while the app is away; on return it stands selected.
        check(activity.findViewById<View>(R.id.editButton).performClick())
        controller.pause().stop()
        // Settling while stopped lets the load finish with the screen in the background.
        settle(2000)
        controller.restart().resume()
        settle()
        assertTrue(shown(activity).contains("Change appointment"))

        // The change is saved while the app is away; on return its agenda dialog shows.
        pickSlot(activity, second)
        // The submit button is clicked by id without settling, so the save too completes only
        // after the activity is stopped.
        check(activity.findViewById<View>(R.id.createAppointmentButton).performClick())
        controller.pause().stop()
        settle(2000)
        // The backend already holds the new start before the activity is resumed.
        assertEquals(second, appointment.start)
        controller.restart().resume()
        settle()
        assertEquals("appointmentAgendaDialogFragment", currentDestination(activity))
    }

    /**
     * A registered user who went through the triage before, so the chat button leads to the chat; unlocked at home.
     * With [slotsFrom], an appointment with the first caretaker at the first free slot is made before, through the
     * app's use cases.
     */
    private fun startAtHome(slotsFrom: LocalDateTime? = null): MainActivity {
        backend = AppRobolectric.startBackend()
        userId = AppRobolectric.registerUser(backend)
        conversation = backend.state.newConversation(backend.state.customers.getValue(userId))
        // A finished triage for this conversation makes the home chat button lead into the chat.
        backend.state.triages += TriageSession("triage-1", userId, conversation.id, null, null).apply { state = "FINISHED" }
        if (slotsFrom != null) {
            // Must be set before the caretakers are fetched, since their availabilities come from
            // the backend state.
            backend.state.slotsFrom = slotsFrom
            val koin = GlobalContext.get()
            // Uses the app's own use cases from Koin; blockingGet waits for the caretaker list, of
            // which the first is taken.
            val caretaker = koin.get<GetCaretakersUseCase>()(false).blockingGet().first()
            val start = caretaker.availabilities.first().slots.first().time
            // blockingAwait makes the appointment exist before the activity launches, so home
            // shows it on first load.
            koin.get<ScheduleAppointmentUseCase>()(start, caretaker.eventTypeId, caretaker, null, false).blockingAwait()
        }
        controller = AppRobolectric.launch()
        val activity = controller.get()
        settle()
        // The app is unlocked only after settling, then home is asserted as the current
        // destination.
        AppRobolectric.unlock(activity)
        assertEquals("homeFragment", currentDestination(activity))
        return activity
    }

    private fun shown(activity: MainActivity) = texts(activity.window.decorView)

    /**
     * viewWithText's result is forced with !!, so a text not on screen throws rather than
     * returning false.
     */
    private fun clickable(activity: MainActivity, text: String) = viewWithText(activity.window.decorView, text)!!.isEnabled

    private fun clickView(activity: MainActivity, id: Int, millis: Long = 1000) {
        val view = activity.findViewById<View>(id)
        // Fails unless the view is shown and a click listener ran, then settles for the given
        // time.
        check(view.isShown && view.performClick())
        settle(millis)
    }

    /** Picks the day of [slot] (days are listed by their UTC date), then its time. */
    private fun pickSlot(activity: MainActivity, slot: LocalDateTime) {
        // Takes the slot's UTC date at midnight and moves it to the device zone; for example, in a
        // zone two hours ahead of UTC a 23:30 UTC slot gives the day item from 02:00 local on its
        // UTC date, while localTime gives 01:30 the next local day.
        val day = slot.toLocalDate().atStartOfDay(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault())
        clickItem(activity, day.format(DateFormat.CARE_TAKER_DATE_FORMAT))
        clickItem(activity, localTime(slot))
    }

    /**
     * Reads the slot as UTC, as every slot in these tests is, and gives epoch milliseconds.
     */
    private fun millis(slot: LocalDateTime) = slot.toInstant(ZoneOffset.UTC).toEpochMilli()

    /**
     * Shared by localTime and appointmentTime so both show the same instant in the device zone.
     */
    private fun local(slot: LocalDateTime) = slot.atOffset(ZoneOffset.UTC).atZoneSameInstant(ZoneId.systemDefault())

    private fun localTime(slot: LocalDateTime): String = local(slot).format(DateFormat.CARE_TAKER_TIME_FORMAT)

    private fun appointmentTime(slot: LocalDateTime): String = local(slot).format(DateFormat.APPOINTMENT_FORMAT)
}
