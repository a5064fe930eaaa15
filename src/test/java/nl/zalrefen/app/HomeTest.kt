/*
 * Covers the home screen and the dialogs it raises on start: team availability, the chat button
 * with and without triage, unread badges, a failed appointment cancel, the privacy statement,
 * trial expiry, in-app review and the missing birth date form. startAtHome registers a user, then
 * runs a before hook where tests change backend state, Koin config or stored values while no
 * Activity exists yet. It launches through an ActivityController kept in a field, which
 * leaveAndReturn uses to stop and restart the Activity so home reloads. Dialog helpers work on the
 * topmost showing DialogFragment under the nav host. Robolectric shadows stand in for the Play
 * review library and Firebase Messaging.
 */
package nl.zalrefen.app

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import backend.Backend
import backend.TriageSession
import backend.caretakerMessage
import backend.parseTime
import berlin.volders.badger.CountBadge
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.button.MaterialButton
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Locale
import java.util.TimeZone
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.domain.model.profile.BasicInfo
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.domain.repository.UserProvider
import nl.selvilin.domain.usecase.appointment.GetCaretakersUseCase
import nl.selvilin.domain.usecase.appointment.GetIsVideoCallStarted
import nl.selvilin.domain.usecase.appointment.SaveIsVideoCallStarted
import nl.selvilin.domain.usecase.appointment.ScheduleAppointmentUseCase
import nl.selvilin.domain.usecase.home.GetLastTriggeredReviewTimestamp
import nl.selvilin.domain.usecase.home.SaveLastTriggeredReviewTimestamp
import nl.selvilin.domain.usecase.profile.GetUserProfileUseCase
import nl.selvilin.domain.usecase.trial.HasTrialExpiredUseCase
import nl.selvilin.ui.MainActivity
import nl.selvilin.ui.R
import nl.selvilin.ui.utilities.DateFormat
import nl.selvilin.ui.utilities.extensions.toReadableDay
import nl.zalrefen.app.AppRobolectric.click
import nl.zalrefen.app.AppRobolectric.currentDestination
import nl.zalrefen.app.AppRobolectric.settle
import nl.zalrefen.app.AppRobolectric.shownDialog
import nl.zalrefen.app.AppRobolectric.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private lateinit var backend: Backend
    private lateinit var userId: String
    /**
     * Kept so leaveAndReturn can drive the Activity's lifecycle and dialogWindow can reach its
     * fragments.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * Read when the test instance is made, so the test that switches to another zone can be undone
     * in tearDown.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        stopKoin()
        // The date format test never calls startAtHome, so the backend may be uninitialised.
        if (::backend.isInitialized) backend.shutdown()
    }

    /** This app's config with the in-app review switched on. */
    class ReviewOnConfig(config: UiConfigProvider) : UiConfigProvider by config {
        /**
         * Every other member is forwarded to the wrapped config by Kotlin delegation.
         */
        override val isInAppReviewAvailable = true
    }

    /** This app's config with the triage switched off. */
    class TriageOffConfig(config: UiConfigProvider) : UiConfigProvider by config {
        override val isTriageAvailable = false
    }

    /** A registered user ([birthDate] given at onboarding), unlocked; [before] runs before the app starts. */
    private fun startAtHome(birthDate: String? = "01-02-1990", before: () -> Unit = {}): MainActivity {
        backend = AppRobolectric.startBackend()
        // A null birthDate makes the app ask for it in the missing user info dialog.
        val basicInfo = BasicInfo(name = "Anna", age = null, gender = "woman", isInsured = true, lastName = "Jansen", birthDate = birthDate)
        userId = AppRobolectric.registerUser(backend, basicInfo = basicInfo)
        // Runs after registration, where Koin and the user exist, but before launch, so the app
        // starts with whatever it changed.
        before()
        controller = AppRobolectric.launch()
        val activity = controller.get()
        settle()
        AppRobolectric.unlock(activity)
        return activity
    }

    /** The user leaves the app for a moment and comes back to it. */
    private fun leaveAndReturn() {
        // The Activity goes through pause and stop as if the user left, then restart, start and
        // resume as if they came back.
        controller.pause().stop()
        settle(300)
        controller.restart().start().resume()
        // The longer settle lets home reload from the backend after resuming.
        settle(2000)
    }

    private fun shown(activity: MainActivity) = texts(activity.window.decorView)

    /** The window of the dialog destination on top (the date picker, when open, is another dialog above it). */
    private fun dialogWindow(): View {
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The child fragments are in the order they were added, so the last one still showing is
        // the dialog on top of the stack.
        val dialog = host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull { it.dialog?.isShowing == true }
        // Fails the test with a message when no dialog fragment is showing.
        return dialog?.dialog?.window?.decorView ?: error("No dialog shown")
    }

    private fun dialogTexts() = texts(dialogWindow())

    private fun typeInDialog(fieldId: Int, text: String) {
        // The field's id names a compound view; the editable text inside it is inputEditText.
        dialogWindow().findViewById<View>(fieldId).findViewById<EditText>(R.id.inputEditText).setText(text)
        settle(300)
    }

    private fun clickInDialog(text: String, millis: Long = 1000) {
        val view = viewWithText(dialogWindow(), text)
        // A disabled view still takes performClick, so the check makes a tap on it fail instead of
        // doing nothing.
        check(view.isEnabled) { "\"$text\" is not enabled" }
        // performClick returns false when no listener handled the click, which fails the check.
        check(view.performClick())
        settle(millis)
    }

    /** The count on the chat button's badge; null without a badge. */
    private fun badgeCount(activity: MainActivity): Int? {
        // Without a badge the icon is not a layer drawable, which is read as no count.
        val icon = activity.findViewById<MaterialButton>(R.id.chatButton).icon as? LayerDrawable ?: return null
        // The badge is the icon's top layer, at index numberOfLayers minus 1.
        val badge = icon.getDrawable(icon.numberOfLayers - 1) as CountBadge
        // The count is a private field of the badge, read by reflection.
        return CountBadge::class.java.getDeclaredField("count").apply { isAccessible = true }.getInt(badge)
    }

    @Test
    fun homeGreetsTheUserWithTheTeamAvailabilityAndTheChatButtonStartsATriage() {
        val activity = startAtHome()
        assertEquals("homeFragment", currentDestination(activity))
        // Exactly these three texts, in order: the team is online and nothing else shows, no badge
        // among them.
        assertEquals(listOf("We are online", "App de Dokter", "Start chat"), shown(activity))
        assertNull(badgeCount(activity))

        // Triage is on in this app's config: the chat button starts one at the backend.
        click(activity, "Start chat", 3000)
        assertEquals("triageStarterFragment", currentDestination(activity))
        // One triage was started for this user, still in state NEW.
        assertEquals(listOf(userId to "NEW"), backend.state.triages.map { it.userId to it.state })
    }

    @Test
    fun withoutTriageTheChatButtonOpensTheChat() {
        val activity = startAtHome {
            val config = GlobalContext.get().get<UiConfigProvider>()
            // Loaded in the before hook, so home never sees triage switched on.
            loadKoinModules(module { single<UiConfigProvider> { TriageOffConfig(config) } })
        }
        click(activity, "Start chat", 3000)
        assertEquals("chatFragment", currentDestination(activity))
        // Without triage nothing is started at the backend.
        assertTrue(backend.state.triages.isEmpty())
    }

    @Test
    fun closedTeamShowsWhenItIsBackAndTheChatButtonShowsTheTriageClosedNotice() {
        // Two hours ahead in UTC, cut to whole minutes so the time the app shows matches exactly.
        val opens = LocalTime.now(ZoneOffset.UTC).plusHours(2).withSecond(0).withNano(0)
        val activity = startAtHome {
            // Every label opens for one hour starting then, read in UTC.
            backend.state.labels.forEach {
                it.zone = ZoneOffset.UTC
                it.opensAt = opens
                it.closesAt = opens.plusHours(1)
            }
        }
        // The next opening: today at that time, or tomorrow if that is already past; for example
        // at 23:00 UTC, 01:00 today has passed, so it is tomorrow at 01:00. It is then shifted
        // into the device's zone.
        val local = LocalDateTime.now(ZoneOffset.UTC).with(opens).let { if (it.isBefore(LocalDateTime.now(ZoneOffset.UTC))) it.plusDays(1) else it }
            .atOffset(ZoneOffset.UTC).atZoneSameInstant(ZoneId.systemDefault())
        // Hour unpadded and minutes in two digits, such as 9:05.
        val time = "${local.hour}:${"%02d".format(local.minute)}"
        val availability = shown(activity).first()
        // The availability line is the first text on home; the message argument shows it on
        // failure.
        assertTrue(availability, availability.startsWith("We are offline. We are available again") && availability.contains(time))

        click(activity, "Start chat", 3000)
        // Outside opening hours the chat button raises the generic dialog instead of starting a
        // triage.
        assertEquals("genericDialogFragment", currentDestination(activity))
        assertEquals("Closed", dialogTexts().first())
        assertTrue(backend.state.triages.isEmpty())
    }

    @Test
    fun aDayOfAnotherYearOrEarlierThisYearIsShownAsItsDate() {
        val context = RuntimeEnvironment.getApplication()
        // A day one year back is always another year; two months back falls earlier this year or,
        // in January and February, in the previous year, and the same date format is expected
        // either way.
        listOf(LocalDateTime.now().minusYears(1), LocalDateTime.now().minusMonths(2)).forEach { day ->
            assertEquals(day.format(DateFormat.BIRTH_DATE_FORMAT.withLocale(Locale.getDefault())), day.toReadableDay(context))
        }
    }

    @Test
    fun unreadMessagesShowAsACountOnTheChatButton() {
        val activity = startAtHome {
            // The user went through the triage before, so the chat button leads to the chat.
            val conversation = backend.state.newConversation(backend.state.customers.getValue(userId))
            // A finished triage makes the chat button open the chat rather than start a new
            // triage.
            backend.state.triages += TriageSession("triage-1", userId, conversation.id, null, null).apply { state = "FINISHED" }
        }
        click(activity, "Start chat", 3000)
        assertEquals("chatFragment", currentDestination(activity))
        // Opening the chat and going back marks everything read, so no badge shows to begin with.
        activity.onBackPressedDispatcher.onBackPressed()
        settle(2000)
        assertNull(badgeCount(activity))

        // The conversation just seeded, still open, receives the caretaker's messages.
        val conversation = backend.state.openConversation(backend.state.customers.getValue(userId))!!
        backend.caretakerMessage(conversation.id, "How are you feeling?")
        backend.caretakerMessage(conversation.id, "Please let us know.")
        // Home loads the unread count again when the user comes back, giving two for the two
        // messages.
        leaveAndReturn()
        assertEquals(2, badgeCount(activity))

        // Read in the chat, they count no more.
        click(activity, "Start chat", 3000)
        // Back on home, the messages just read no longer count.
        activity.onBackPressedDispatcher.onBackPressed()
        settle(2000)
        assertNull(badgeCount(activity))
    }

    @Test
    fun appointmentCancelThatTheBackendRefusesShowsAnError() {
        val activity = startAtHome {
            // Slots start half an hour from now, so the first one lies in the future.
            backend.state.slotsFrom = LocalDateTime.now(ZoneOffset.UTC).plusMinutes(30)
            val koin = GlobalContext.get()
            // Goes through the app's own use cases to book the first slot of the first caretaker,
            // before the Activity exists.
            val caretaker = koin.get<GetCaretakersUseCase>()(false).blockingGet().first()
            // blockingAwait makes sure the booking is done before home loads.
            koin.get<ScheduleAppointmentUseCase>()(caretaker.availabilities.first().slots.first().time, caretaker.eventTypeId, caretaker, null, false)
                .blockingAwait()
        }
        // Home shows the booked appointment.
        assertTrue(shown(activity).contains("With Anna de Vries"))
        // The cancel button opens a confirmation dialog destination.
        check(activity.findViewById<View>(R.id.cancelButton).performClick())
        settle(1000)
        assertEquals("cancelAppointmentAlertDialogFragment", currentDestination(activity))
        // Meanwhile the backend has lost the appointment: the cancel fails.
        backend.state.appointments.clear()
        // The backend has no such appointment now, so the cancel it is asked for fails.
        clickInDialog("Cancel appointment", 2000)
        assertEquals("genericDialogFragment", currentDestination(activity))
        // Only the first text, the error message, is compared.
        assertEquals(listOf("Something went wrong. Please try again."), dialogTexts().take(1))
    }

    @Test
    fun newPrivacyStatementIsShownAndItsAcceptanceStored() {
        // The user also lacks a birth date: that is asked for once the statement is accepted. The device is not on UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        // The backend reports a statement published a minute from now in UTC; home opens the
        // privacy dialog for it.
        val activity = startAtHome(birthDate = null) { backend.state.privacyStatementPublished = LocalDateTime.now(ZoneOffset.UTC).plusMinutes(1) }
        assertEquals("privacyPolicyDialog", currentDestination(activity))
        assertTrue(dialogTexts().contains("Our privacy statement has changed. Please read it and accept it to continue."))

        // The statement opens in a custom tab, from the address the backend gave.
        clickInDialog("I accept the privacy statement")
        // The address is built from the backend's base URL, the privacy page and the language, and
        // is read from the Activity the app started.
        assertEquals("${backend.baseUrl}page/privacy?lang=en", shadowOf(activity).nextStartedActivity.dataString)

        // Accept is open only while the box is ticked; back does not close the dialog.
        val dialog = dialogWindow()
        val accept = viewWithText(dialog, "Accept")
        // Accept starts disabled; the first checkbox click ticks it and the second unticks it
        // again.
        assertFalse(accept.isEnabled)
        dialog.findViewById<View>(R.id.privacyCheckbox).performClick()
        assertTrue(accept.isEnabled)
        dialog.findViewById<View>(R.id.privacyCheckbox).performClick()
        assertFalse(accept.isEnabled)
        // Back on the dialog leaves the destination in place.
        ShadowDialog.getLatestDialog().onBackPressed()
        settle(300)
        assertEquals("privacyPolicyDialog", currentDestination(activity))

        // Clicking the layout around the checkbox ticks it too, enabling Accept.
        check(dialog.findViewById<View>(R.id.checkboxLayout).performClick())
        clickInDialog("Accept", 2000)
        // Accepting writes the acceptance time into the backend profile.
        assertNotNull(backend.state.customers.getValue(userId).profile["privacyVersionAcceptedAt"])
        // The acceptance is sent in UTC, as the backend reads every time.
        val accepted = parseTime(backend.state.customers.getValue(userId).profile["privacyVersionAcceptedAt"] as String)!!
        // The device runs in New York time, so a local time sent as if it were UTC would be hours
        // off and fail this one-minute window.
        assertTrue(Duration.between(accepted, LocalDateTime.now(ZoneOffset.UTC)).abs() < Duration.ofMinutes(1))
        // With the statement accepted the missing birth date is asked for next, on top of home.
        assertEquals(listOf("homeFragment", "missingUserInfoDialog"), AppRobolectric.backStack(activity))
    }

    @Test
    fun expiredTrialStaysUntilAValidRelationNumberIsGiven() {
        val activity = startAtHome {
            // 91 days in milliseconds: 91 times 86,400,000 is 7,862,400,000, past Int's range,
            // which is why the product starts from a Long.
            GlobalContext.get().get<SessionProvider>().setTrialStartedTimestamp(System.currentTimeMillis() - 91L * 24 * 3600 * 1000)
        }
        assertEquals("trialExpiredDialog", currentDestination(activity))
        assertTrue(dialogTexts().containsAll(listOf("Your trial period has ended", "Relation number", "Save")))
        // Back does not dismiss the trial dialog.
        ShadowDialog.getLatestDialog().onBackPressed()
        settle(300)
        assertEquals("trialExpiredDialog", currentDestination(activity))

        // Empty, or not nine digits: refused.
        for (number in listOf("", "12345678", "12345678a")) {
            typeInDialog(R.id.relationNumberField, number)
            clickInDialog("Save")
            assertEquals("trialExpiredDialog", currentDestination(activity))
            assertTrue(dialogTexts().contains("Please enter a valid relation number."))
        }
        // After the refused numbers the trial still counts as expired.
        assertTrue(GlobalContext.get().get<HasTrialExpiredUseCase>()())

        // Nine digits are accepted: home shows, the number is stored and the trial no longer
        // counts as expired.
        typeInDialog(R.id.relationNumberField, "123456789")
        clickInDialog("Save")
        assertEquals("homeFragment", currentDestination(activity))
        assertEquals("123456789", GlobalContext.get().get<UserProvider>().getRelationNumber())
        assertFalse(GlobalContext.get().get<HasTrialExpiredUseCase>()())
    }

    /** Plays the Play Store's part in the review flow, with the review library's own FakeReviewManager. */
    @Implements(ReviewManagerFactory::class)
    class ShadowReviewManagerFactory {
        /**
         * Robolectric calls this in place of the factory's static create, so the app gets the
         * library's fake manager.
         */
        companion object {
            @JvmStatic
            @Implementation
            fun create(context: Context): ReviewManager = FakeReviewManager(context)
        }
    }

    /**
     * The package must be instrumented for the shadow to replace the library's class.
     */
    @Test
    @Config(shadows = [ShadowReviewManagerFactory::class], instrumentedPackages = ["com.google.android.play.core.review"])
    fun reviewIsAskedForAfterAVideoCallOncePerPeriod() {
        val activity = startAtHome {
            val config = GlobalContext.get().get<UiConfigProvider>()
            // The review is switched on only for this test, before the app reads its config.
            loadKoinModules(module { single<UiConfigProvider> { ReviewOnConfig(config) } })
            // A started video call makes home ask for a review on start.
            GlobalContext.get().get<SaveIsVideoCallStarted>()(true)
        }
        assertEquals("inAppReviewDialog", currentDestination(activity))
        assertEquals(listOf("Are you happy with Dokter? Let us know what you think.", "Not now", "Rate the app"), dialogTexts())
        // Play's review flow completes: the time is kept, the video call's trigger cleared, and home shows.
        clickInDialog("Rate the app", 2000)
        assertEquals("homeFragment", currentDestination(activity))
        assertFalse(GlobalContext.get().get<GetIsVideoCallStarted>()())
        // The review time is stored as now, within a minute.
        assertTrue(System.currentTimeMillis() - GlobalContext.get().get<GetLastTriggeredReviewTimestamp>()()!! < 60_000)

        // After another video call: asked 30 days ago, not again; 91 days ago, again.
        GlobalContext.get().get<SaveIsVideoCallStarted>()(true)
        // One day in milliseconds.
        val day = 24L * 3600 * 1000
        // A review 30 days ago is too recent, so coming back leaves home alone.
        GlobalContext.get().get<SaveLastTriggeredReviewTimestamp>()(System.currentTimeMillis() - 30 * day)
        leaveAndReturn()
        assertEquals("homeFragment", currentDestination(activity))
        // At 91 days back the period has passed, so the dialog shows again after the return.
        GlobalContext.get().get<SaveLastTriggeredReviewTimestamp>()(System.currentTimeMillis() - 91 * day)
        leaveAndReturn()
        assertEquals("inAppReviewDialog", currentDestination(activity))
        // Not now closes the dialog and returns to home.
        clickInDialog("Not now")
        assertEquals("homeFragment", currentDestination(activity))
    }

    /** Plays Google Play services' part, as on a phone that has them: the app gets a push token. */
    @Implements(FirebaseMessaging::class)
    class ShadowFirebaseMessaging {
        /**
         * Hands the app an already completed task carrying the fixed token.
         */
        @Implementation
        fun getToken(): Task<String> = Tasks.forResult(TOKEN)

        companion object {
            // Checked against the profile's deviceToken after a save.
            const val TOKEN = "push-token-1"

            @JvmStatic
            @Implementation
            fun getInstance(): FirebaseMessaging = Shadow.newInstanceOf(FirebaseMessaging::class.java)
        }
    }

    @Test
    @Config(shadows = [ShadowFirebaseMessaging::class], instrumentedPackages = ["com.google.firebase.messaging"])
    fun missingBirthDateIsAskedForAndSent() {
        // No birth date, so the missing user info dialog opens on start.
        val activity = startAtHome(birthDate = null)
        assertEquals("missingUserInfoDialog", currentDestination(activity))
        // The names known from registration are shown in the dialog.
        assertTrue(dialogTexts().containsAll(listOf("Anna", "Jansen")))
        val save = viewWithText(dialogWindow(), "Save")
        // Save stays disabled until a birth date is picked.
        assertFalse(save.isEnabled)

        // Under 16, and a BSN that fails the eleven-test: refused.
        pickBirthDate(activity, LocalDateTime.now().minusYears(15))
        // A number the app's BSN check refuses.
        typeInDialog(R.id.bsn, "111111111")
        clickInDialog("Save")
        // Both errors show at once after one Save.
        assertTrue(dialogTexts().containsAll(listOf("You must be at least 16 years old.", "This citizen service number is not valid.")))

        // A BSN the app lets through (its test number) but the backend's check refuses: its message is shown.
        pickBirthDate(activity, LocalDateTime.of(1990, 2, 1, 0, 0))
        // The picked date is shown day first.
        assertTrue(dialogTexts().contains("01-02-1990"))
        typeInDialog(R.id.bsn, "123456789")
        clickInDialog("Save", 2000)
        assertEquals("genericDialogFragment", currentDestination(activity))
        // The backend's title and message are shown in the generic dialog.
        assertEquals(listOf("Check failed", "The BSN 123456789 is not valid."), dialogTexts().take(2))
        clickInDialog("OK")
        // OK returns to the form, with nothing stored at the backend.
        assertEquals("missingUserInfoDialog", currentDestination(activity))
        assertNull(backend.state.customers.getValue(userId).profile["birthdate"])

        typeInDialog(R.id.bsn, "111222333")
        clickInDialog("Save", 2000)
        assertEquals("homeFragment", currentDestination(activity))
        val profile = backend.state.customers.getValue(userId).profile
        // The birth date is sent as midnight UTC in ISO form.
        assertEquals("1990-02-01T00:00:00Z", profile["birthdate"])
        // The BSN is stored under the onboarding details rather than at the top of the profile.
        assertEquals("111222333", (profile["customerOnboardingDetails"] as Map<*, *>)["bsn"])
        // The shadow's push token goes out with the same save.
        assertEquals(ShadowFirebaseMessaging.TOKEN, profile["deviceToken"])
        // Read back through the app, the stored date comes out day first.
        assertEquals("01-02-1990", GlobalContext.get().get<GetUserProfileUseCase>()().subscribeOn(Schedulers.io()).blockingGet().dateOfBirth)
    }

    /** Plays Google Play services on a phone that can't get a push token (offline, or the services fail). */
    @Implements(FirebaseMessaging::class)
    class ShadowFirebaseMessagingWithoutToken {
        @Implementation
        fun getToken(): Task<String> = Tasks.forException(java.io.IOException("SERVICE_NOT_AVAILABLE"))

        companion object {
            @JvmStatic
            @Implementation
            fun getInstance(): FirebaseMessaging = Shadow.newInstanceOf(FirebaseMessaging::class.java)
        }
    }

    @Test
    @Config(shadows = [ShadowFirebaseMessagingWithoutToken::class], instrumentedPackages = ["com.google.firebase.messaging"])
    fun missingBirthDateSaveWithoutAPushTokenShowsAnError() {
        val activity = startAtHome(birthDate = null)
        assertEquals("missingUserInfoDialog", currentDestination(activity))

        // The push token can't be had: the save ends in the error dialog instead of loading forever, and nothing is sent.
        pickBirthDate(activity, LocalDateTime.of(1990, 2, 1, 0, 0))
        typeInDialog(R.id.bsn, "111222333")
        // The push token is part of the save, so its failure stops the save.
        clickInDialog("Save", 2000)
        assertEquals("genericDialogFragment", currentDestination(activity))
        assertTrue(dialogTexts().contains("Something went wrong. Please try again."))
        // Nothing reached the backend.
        assertNull(backend.state.customers.getValue(userId).profile["birthdate"])
    }

    /**
     * Turns a missing view into a failure that names the text.
     */
    private fun viewWithText(root: View, text: String) = AppRobolectric.viewWithText(root, text) ?: error("No view shows \"$text\"")

    /** Opens the birth date's picker, types [date] in its text mode and confirms, as a user would. */
    private fun pickBirthDate(activity: MainActivity, date: LocalDateTime) {
        // Clicking the birth date's input opens the Material date picker as a separate dialog.
        check(dialogWindow().findViewById<View>(R.id.birthDate).findViewById<View>(R.id.inputEditText).performClick())
        settle(500)
        val picker = shownDialog()!!
        // The picker's views are looked up by name from the app's package, as they belong to the
        // Material library.
        fun id(name: String) = activity.resources.getIdentifier(name, "id", activity.packageName)
        // The header toggle switches the picker from calendar to text input.
        check(picker.findViewById<View>(id("mtrl_picker_header_toggle")).performClick())
        settle(300)
        val input = shownDialog()!!.findViewById<View>(id("mtrl_picker_text_input_date")) as com.google.android.material.textfield.TextInputLayout
        // Typed month first, so 1 February 1990 becomes 02/01/1990.
        input.editText!!.setText("%02d/%02d/%04d".format(date.monthValue, date.dayOfMonth, date.year))
        settle(300)
        // Confirming closes the picker and fills the form's birth date.
        check(shownDialog()!!.findViewById<View>(id("confirm_button")).performClick())
        settle(500)
    }
}
