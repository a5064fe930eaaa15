/*
 * Tests the registration path that asks where the user comes from: through a GP practice and
 * practitioner, or on holiday with a destination. startAtOriginSelection registers and unlocks a
 * user, then navigates straight to the origin screen through the NavController. The tests tap
 * choices from lists loaded from the backend, using waitForText to poll until they appear.
 * register then fills age, birth date and optionally the BSN, and waits until the form is left.
 * Assertions read the customerOnboardingDetails map the registration wrote into the backend
 * profile.
 */
package nl.zalrefen.app

import backend.Backend
import nl.selvilin.ui.MainActivity
import nl.selvilin.ui.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The GP and origin variant of the registration. This app leaves it off, so the tests open its first screen directly. */
@RunWith(RobolectricTestRunner::class)
class GpRegistrationTest {

    /**
     * Set by startAtOriginSelection in each test; tearDown reads it unconditionally.
     */
    private lateinit var backend: Backend
    private lateinit var userId: String

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    /** A registered user, unlocked, on the origin screen. */
    private fun startAtOriginSelection(): MainActivity {
        backend = AppRobolectric.startBackend()
        userId = AppRobolectric.registerUser(backend)
        val activity = AppRobolectric.launch().get()
        AppRobolectric.settle()
        AppRobolectric.unlock(activity)
        // Opens the screen by its destination id, as no button in the app leads there.
        AppRobolectric.navController(activity).navigate(R.id.originSelectionFragment)
        AppRobolectric.settle(1000)
        return activity
    }

    private fun screen(activity: MainActivity) = AppRobolectric.texts(activity.window.decorView)

    /**
     * Polls until a view shows the text; the message names the text when it never appears.
     */
    private fun waitForText(activity: MainActivity, text: String) =
        AppRobolectric.settleUntil(message = "\"$text\" never shown") { AppRobolectric.viewWithText(activity.window.decorView, text) != null }

    /** Completes the registration form (name and gender come from the profile) and sends it; [bsn] null where the form asks none. */
    private fun register(activity: MainActivity, bsn: String? = "111222333") {
        // Only the registration form can be filled here, so the caller must already have reached
        // it.
        assertEquals("registrationFormFragment", AppRobolectric.currentDestination(activity))
        AppRobolectric.type(activity, "Age", "36")
        // The date is given in slash form to the picker helper.
        AppRobolectric.pickDate(activity, "Date of birth", "01/02/1990")
        // Where the form asks no BSN, a null skips the field.
        bsn?.let { AppRobolectric.type(activity, "Citizen service number (BSN)", it) }
        AppRobolectric.click(activity, "Next")
        // Sending goes through the backend, so the helper waits for the destination to change
        // instead of a fixed settle.
        AppRobolectric.settleUntil { AppRobolectric.currentDestination(activity) != "registrationFormFragment" }
    }

    /**
     * The profile entry is cast unchecked to a string-keyed map; it throws if the entry is
     * missing.
     */
    @Suppress("UNCHECKED_CAST")
    private fun onboardingDetails() = backend.state.customers.getValue(userId).profile["customerOnboardingDetails"] as Map<String, Any?>

    @Test
    fun chosenPracticeAndGpAreStoredWithTheRegistration() {
        val activity = startAtOriginSelection()
        assertTrue(screen(activity).contains("How do you use Dokter?"))
        AppRobolectric.clickItem(activity, "I have a GP")

        // The practices working with the label load from the backend.
        waitForText(activity, "Huisartsenpraktijk De Linde")
        assertTrue(screen(activity).contains("Gezondheidscentrum Oost"))
        // The backend's list for this label leaves this practice out, so it must not show.
        assertFalse(screen(activity).contains("Huisarts Van Dam"))
        AppRobolectric.clickItem(activity, "Huisartsenpraktijk De Linde")
        // Choosing a practice loads its practitioners.
        waitForText(activity, "Dr. P. Visser")
        AppRobolectric.clickItem(activity, "Dr. P. Visser")
        register(activity)

        assertEquals("homeFragment", AppRobolectric.currentDestination(activity))
        val details = onboardingDetails()
        // Both the practice and practitioner codes and names come from the choices made above.
        assertEquals("general_practice", details["customerEntryType"])
        assertEquals("01012345", details["generalPracticeAGBcode"])
        assertEquals("Huisartsenpraktijk De Linde", details["generalPractice"])
        assertEquals("01100002", details["generalPracticePractitionerAGBcode"])
        assertEquals("Dr. P. Visser", details["generalPracticePractitioner"])
        // The default BSN typed by register.
        assertEquals("111222333", details["bsn"])
    }

    @Test
    fun gpNotListedContinuesWithoutOne() {
        val activity = startAtOriginSelection()
        AppRobolectric.clickItem(activity, "I have a GP")
        waitForText(activity, "Huisartsenpraktijk De Linde")
        AppRobolectric.clickItem(activity, "Huisartsenpraktijk De Linde")
        // The practitioner list offers this entry besides the listed names.
        waitForText(activity, "My GP is not listed")
        AppRobolectric.clickItem(activity, "My GP is not listed")
        // Choosing it raises a dialog; Continue goes on to registration without a practitioner.
        assertTrue(AppRobolectric.texts(AppRobolectric.shownDialog()!!).contains("GP not found"))
        AppRobolectric.clickInDialog("Continue")
        register(activity)

        val details = onboardingDetails()
        assertEquals("01012345", details["generalPracticeAGBcode"])
        // The practice code is kept while the practitioner's code stays empty.
        assertNull(details["generalPracticePractitionerAGBcode"])
    }

    @Test
    fun holidayDestinationIsStoredWithTheRegistration() {
        val activity = startAtOriginSelection()
        // The holiday choice is followed by a second one: living abroad leads to the destination
        // list.
        AppRobolectric.clickItem(activity, "I am on holiday")
        AppRobolectric.clickItem(activity, "I live abroad")
        waitForText(activity, "Texel")
        assertTrue(screen(activity).containsAll(listOf("Valkenburg", "Zandvoort")))
        AppRobolectric.clickItem(activity, "Texel")
        // A foreign tourist is asked no BSN.
        assertTrue(AppRobolectric.fieldWithHint(activity.window.decorView, "Citizen service number (BSN)") == null)
        // The form shows no BSN field here, so none is typed.
        register(activity, bsn = null)

        assertEquals("homeFragment", AppRobolectric.currentDestination(activity))
        val details = onboardingDetails()
        // The entry type and destination are stored together with the registration.
        assertEquals("holiday_foreign_tourist", details["customerEntryType"])
        assertEquals("Texel", details["holidayDestination"])
    }
}
