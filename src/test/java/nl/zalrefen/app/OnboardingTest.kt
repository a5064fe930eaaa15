package nl.zalrefen.app

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.Backend
import nl.selvilin.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    private lateinit var backend: Backend

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    private fun start(): MainActivity {
        backend = AppRobolectric.startBackend()
        AppRobolectric.repointNetworkBuilder()
        AppRobolectric.resetLockManager()
        val controller = AppRobolectric.launch()
        AppRobolectric.settle()
        return controller.get()
    }

    private fun dialogTexts() = AppRobolectric.texts(AppRobolectric.shownDialog() ?: error("No dialog shown"))

    private fun screen(activity: FragmentActivity) = AppRobolectric.texts(activity.window.decorView)

    /** Goes through the demo and the notification step, as a new user does first. */
    private fun passDemoAndNotifications(activity: FragmentActivity) {
        repeat(3) { AppRobolectric.clickInDialog("Next") }
        AppRobolectric.clickInDialog("Get started")
        AppRobolectric.click(activity, "Skip")
    }

    /** Picks [date] (as the date picker's text input takes it, MM/dd/yyyy) for the birth date field. */
    private fun pickBirthDate(activity: FragmentActivity, date: String) {
        AppRobolectric.fieldWithHint(activity.window.decorView, "Date of birth")!!.performClick()
        AppRobolectric.settle(500)
        val picker = AppRobolectric.shownDialog()!!
        picker.findViewWithTag<View>(null)
        allViews(picker).first { it.contentDescription == "Switch to text input mode" }.performClick()
        AppRobolectric.settle(500)
        allViews(picker).filterIsInstance<EditText>().first { it.isShown }.setText(date)
        AppRobolectric.clickInDialog("OK", 500)
    }

    private fun allViews(view: View): List<View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allViews(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun newUserIsOnboardedAndRegistered() {
        val activity = start()
        // The splash hands a new user to the notification step, which shows the demo first.
        assertEquals(listOf("notificationPermissionFragment", "demoFragmentPager"), AppRobolectric.backStack(activity))
        assertTrue(dialogTexts().contains("Welcome"))
        passDemoAndNotifications(activity)

        assertEquals("pincodeFragment", AppRobolectric.currentDestination(activity))
        assertTrue(screen(activity).contains("Choose a PIN to protect your data"))
        AppRobolectric.unlock(activity, "1357", 500)
        assertTrue(screen(activity).contains("Confirm your PIN"))
        AppRobolectric.unlock(activity, "1357")

        assertTrue(screen(activity).contains("Use biometric login?"))
        AppRobolectric.click(activity, "No, use my PIN")

        assertEquals("basicInformationFormFragment", AppRobolectric.currentDestination(activity))
        AppRobolectric.type(activity, "First name", "Anna")
        AppRobolectric.type(activity, "Last name", "Jansen")
        AppRobolectric.viewWithText(activity.window.decorView, "Woman")!!.performClick()
        pickBirthDate(activity, "01/02/1990")
        AppRobolectric.type(activity, "Citizen service number (BSN)", "111222333")
        AppRobolectric.click(activity, "Submit", 3000)

        assertEquals("homeFragment", AppRobolectric.currentDestination(activity))
        val customer = backend.state.customers.values.single()
        assertEquals("Anna", customer.profile["displayName"])
        assertEquals("woman", customer.profile["gender"])
        assertTrue(customer.profile["birthdate"].toString().startsWith("1990-01-02"))
        @Suppress("UNCHECKED_CAST")
        val details = customer.profile["customerOnboardingDetails"] as Map<String, Any?>
        assertEquals("Jansen", details["lastName"])
        assertEquals("111222333", details["bsn"])
        // The registration sends no e-mail address (it once carried the label id there).
        assertNull(customer.profile["email"])
    }
}
