/*
 * Drives the report-a-complaint flow under Robolectric against a fake backend: startReport
 * registers a user, launches and unlocks MainActivity, and navigates from home straight to the
 * choice of who the report is for. The forms are then filled by typing into fields found by their
 * hints. Each step is checked twice, once through the current navigation destination and screen
 * texts, and once through what the backend stored in its state. The second test adds a name to the
 * backend's uninsured list to force a failed insurance check, then clears it so the retry goes
 * through. tearDown reads the backend that startReport assigns, so every test must start with
 * startReport.
 */
package nl.zalrefen.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import backend.Backend
import nl.selvilin.ui.MainActivity
import nl.selvilin.ui.R
import nl.zalrefen.app.AppRobolectric.clickInDialog
import nl.zalrefen.app.AppRobolectric.clickItem
import nl.zalrefen.app.AppRobolectric.currentDestination
import nl.zalrefen.app.AppRobolectric.settle
import nl.zalrefen.app.AppRobolectric.shownDialog
import nl.zalrefen.app.AppRobolectric.texts
import nl.zalrefen.app.AppRobolectric.type
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * Reporting abroad (a complaint for oneself or someone else, with an insurance check before the triage). This app's
 * home shows no report section, so the tests open its first screen at its destination.
 */
@RunWith(RobolectricTestRunner::class)
class ReportingAbroadTest {

    /**
     * Assigned only in startReport; tearDown shuts it down after each test.
     */
    private lateinit var backend: Backend
    /**
     * The id registerUser returned; the first test compares it with the reporter of the stored
     * person.
     */
    private lateinit var userId: String

    @After
    fun tearDown() {
        // Stopping Koin's global context lets the next test's launch start it afresh.
        stopKoin()
        backend.shutdown()
    }

    private fun startReport(): MainActivity {
        backend = AppRobolectric.startBackend()
        userId = AppRobolectric.registerUser(backend)
        val activity = AppRobolectric.launch().get()
        settle()
        AppRobolectric.unlock(activity)
        // An action id is resolved from the current destination, so home must be current before
        // navigate is called.
        assertEquals("homeFragment", currentDestination(activity))
        AppRobolectric.navController(activity).navigate(R.id.action_homeFragment_to_selectReportedPersonFragment)
        settle(500)
        // Confirms the choice screen rendered before any test clicks one of its two options.
        assertTrue(shown(activity).containsAll(listOf("Who do you want to report a complaint for?", "For myself", "For someone else")))
        return activity
    }

    private fun shown(activity: Activity) = texts(activity.window.decorView)
    /**
     * Gives an empty list when no dialog is showing, so a contains check fails rather than
     * throwing.
     */
    private fun dialog() = shownDialog()?.let(::texts).orEmpty()
    /**
     * Next is looked up inside the footer view, so only the footer's button is checked.
     */
    private fun nextEnabled(activity: Activity) = activity.findViewById<View>(R.id.footer).findViewById<View>(R.id.nextButton).isEnabled
    /**
     * The !! fails the test at once if no field carries the hint.
     */
    private fun value(activity: Activity, hint: String) = AppRobolectric.fieldWithHint(activity.window.decorView, hint)!!.text.toString()

    /**
     * Pre-order walk returning the view and every descendant; pickBirthDate uses it on the date
     * picker view from shownDialog.
     */
    private fun allViews(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allViews(group.getChildAt(it)) } } ?: emptyList())

    /** Picks [date] (as the date picker's text input takes it, MM/dd/yyyy) for the birth date field. */
    private fun pickBirthDate(activity: Activity, date: String) {
        AppRobolectric.fieldWithHint(activity.window.decorView, "Date of birth")!!.performClick()
        settle(500)
        val picker = shownDialog()!!
        // The switch button is found by its content description, and text mode lets the date be
        // typed instead of picked from a calendar.
        allViews(picker).first { it.contentDescription == "Switch to text input mode" }.performClick()
        settle(500)
        // After the switch the picker may hold more than one EditText; only the one shown receives
        // the date.
        allViews(picker).filterIsInstance<EditText>().first { it.isShown }.setText(date)
        clickInDialog("OK", 500)
    }

    @Test
    fun reportingForMyselfChecksTheInsuranceAndStartsTheTriage() {
        val activity = startReport()
        clickItem(activity, "For myself", 1000)
        assertEquals("reportRegisterInfoFragment", currentDestination(activity))
        assertTrue(shown(activity).contains("Your details"))
        // The user's own details are filled in; what is missing must be given before Next.
        assertEquals("Anna", value(activity, "First name"))
        // Postal code, phone and e-mail are still empty, so Next stays off until all three are
        // typed below.
        assertFalse(nextEnabled(activity))
        type(activity, "Postal code", "3511AB")
        type(activity, "Phone number", "0612345678")
        type(activity, "E-mail address", "anna@example.org")
        assertTrue(nextEnabled(activity))
        clickItem(activity, "Next", 3000)

        assertEquals("triageStarterFragment", currentDestination(activity))
        assertTrue(shown(activity).contains("About this triage"))
        // single() requires exactly one stored person; the pair splits into the reporter's id and
        // the person's field map.
        val (reporter, person) = backend.state.reportedPersons.single()
        assertEquals(userId, reporter)
        // true marks a report for oneself; the other test expects false.
        assertEquals(true, person["userIsPatient"])
        assertEquals("Anna", person["firstName"])
        assertEquals("anna@example.org", person["email"])
        // The postal code is nested in an addressFields map rather than stored at the person's top
        // level.
        assertEquals("3511AB", (person["addressFields"] as Map<*, *>)["postalCode"])
    }

    @Test
    fun reportingForSomeoneElseChecksTheContactDetailsAndShowsAFailedInsuranceCheck() {
        val activity = startReport()
        clickItem(activity, "For someone else", 1000)
        assertTrue(shown(activity).contains("Details of the other person"))
        type(activity, "Their first name", "Piet")
        type(activity, "Their last name", "Jansen")
        // Gender is chosen by tapping the view with text Man.
        AppRobolectric.viewWithText(activity.window.decorView, "Man")!!.performClick()
        // In the picker's MM/dd/yyyy text format this is March 4, 2015.
        pickBirthDate(activity, "03/04/2015")
        type(activity, "Postal code", "3511AB")
        clickItem(activity, "Next", 1000)

        // Contact details: nothing is sent until all three are right.
        assertEquals("reportRegisterExtraInfoFragment", currentDestination(activity))
        assertTrue(shown(activity).contains("Contact details"))
        type(activity, "E-mail address", "anna@example")
        type(activity, "Phone number", "06123")
        // The e-mail has no top-level domain, the phone number is short and no relation is given,
        // so this Next shows all three messages and sends nothing.
        clickItem(activity, "Next", 1000)
        assertTrue(shown(activity).containsAll(listOf("Please enter a valid email address.", "Please enter a valid phone number.", "Please enter your relation to this person.")))
        assertTrue(backend.state.reportedPersons.isEmpty())

        // The insurance register does not know Piet: the check fails with its dialog, and the form stays.
        backend.state.uninsuredPersons += "Piet Jansen"
        // Piet Jansen matches the first and last name typed on the first form.
        type(activity, "E-mail address", "anna@example.org")
        type(activity, "Phone number", "0612345678")
        type(activity, "Your relation to this person", "Mother")
        clickItem(activity, "Next", 2000)
        // The failed check is its own dialog destination, so currentDestination reports it.
        assertEquals("covResultDialogFragment", currentDestination(activity))
        // The dialog's texts serve as the failure message, showing what was on screen.
        assertTrue(dialog().toString(), dialog().contains("Insurance check failed"))
        clickInDialog("OK", 500)
        // Dismissing returns to the contact form with its fields kept, so Next can be pressed
        // again without retyping.
        assertEquals("reportRegisterExtraInfoFragment", currentDestination(activity))
        assertTrue(backend.state.reportedPersons.isEmpty())

        // With the list cleared, the same data passes the check on the retry.
        backend.state.uninsuredPersons.clear()
        clickItem(activity, "Next", 3000)
        assertEquals("triageStarterFragment", currentDestination(activity))
        // .second is the person map; the reporter is not checked again here.
        val person = backend.state.reportedPersons.single().second
        assertEquals(false, person["userIsPatient"])
        assertEquals("Piet", person["firstName"])
        assertEquals("Mother", person["relationToUser"])
        assertEquals("0612345678", person["phoneNumber"])
    }
}
