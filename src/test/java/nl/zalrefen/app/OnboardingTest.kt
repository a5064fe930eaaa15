/*
 * Drives the main activity through first-time onboarding under Robolectric against a fake backend.
 * The steps are the demo dialog, the notification step, pincode set-up, the biometrics choice, the
 * basic information form and, where configured, the trial set-up. start brings up the backend, can
 * load a Koin module over the app's own definitions, and launches the activity. The private
 * helpers replay the common steps, so each test asserts only on the part it covers. Results are
 * checked on screen, in the backend's stored customers and in providers from the running Koin
 * context.
 */
package nl.zalrefen.app

import android.hardware.biometrics.BiometricManager
import androidx.fragment.app.FragmentActivity
import backend.Backend
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import nl.selvilin.domain.config.DomainConfigProvider
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.domain.repository.UserProvider
import nl.selvilin.ui.MainActivity
import nl.selvilin.ui.demo.DemoStepsProvider
import nl.selvilin.ui.demo.model.DemoPage
import nl.zalrefen.app.ui.DokterDemoStepsRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    private lateinit var backend: Backend

    /**
     * Kept so tests can restart the activity or send it to the background with leaveApp.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * Captured when the test instance is built, before any test changes the default; the language
     * test switches it to Dutch.
     */
    private val locale = Locale.getDefault()

    @After
    fun tearDown() {
        Locale.setDefault(locale)
        stopKoin()
        backend.shutdown()
    }

    /** Starts the app for a new user; [config] replaces parts of this app's config. */
    private fun start(config: Module? = null): MainActivity {
        backend = AppRobolectric.startBackend()
        // Loaded into the context the application already started, and before the launch, so its
        // definitions are the ones the screens resolve for those types.
        config?.let { loadKoinModules(it) }
        AppRobolectric.resetLockManager()
        controller = AppRobolectric.launch()
        AppRobolectric.settle()
        return controller.get()
    }

    /**
     * Fails with a message when no dialog is shown, instead of on a null later.
     */
    private fun dialogTexts() = AppRobolectric.texts(AppRobolectric.shownDialog() ?: error("No dialog shown"))

    private fun screen(activity: FragmentActivity) = AppRobolectric.texts(activity.window.decorView)

    /** Goes through the demo and the notification step, as a new user does first. */
    private fun passDemoAndNotifications(activity: FragmentActivity) {
        // The demo is a dialog of pages: three Next presses reach the page whose button is Get
        // started, and Skip then passes the notification step.
        repeat(3) { AppRobolectric.clickInDialog("Next") }
        AppRobolectric.clickInDialog("Get started")
        AppRobolectric.click(activity, "Skip")
    }

    /** Sets up [pincode] (entered twice) and declines biometrics. */
    private fun setPincodeWithoutBiometrics(activity: FragmentActivity, pincode: String) {
        // The first entry sets the pincode and brings up the confirm screen, and the second must
        // match it.
        AppRobolectric.unlock(activity, pincode, 500)
        AppRobolectric.unlock(activity, pincode)
        AppRobolectric.click(activity, "No, use my PIN")
    }

    /** Fills in the basic information form with valid details, submits it and waits for the app to move on. */
    private fun submitBasicInformation(activity: FragmentActivity) {
        AppRobolectric.type(activity, "First name", "Anna")
        AppRobolectric.type(activity, "Last name", "Jansen")
        AppRobolectric.viewWithText(activity.window.decorView, "Woman")!!.performClick()
        // Dates are typed as month/day/year, the same pattern the under-16 case formats with.
        AppRobolectric.pickDate(activity, "Date of birth", "01/02/1990")
        AppRobolectric.type(activity, "Citizen service number (BSN)", "111222333")
        AppRobolectric.click(activity, "Submit")
        // Submitting goes to the backend, so this waits until the app has left the form.
        AppRobolectric.settleUntil { AppRobolectric.currentDestination(activity) != "basicInformationFormFragment" }
    }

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

        // The user opts in to biometrics and confirms with a finger on the sensor.
        assertTrue(screen(activity).contains("Use biometric login?"))
        // Set before the opt-in, so the app sees a device that can authenticate.
        Shadow.extract<ShadowBiometricManager>(activity.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        AppRobolectric.click(activity, "Yes, use biometrics")
        // Completes the prompt the app opened as a successful authentication.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        AppRobolectric.settle(1000)

        assertEquals("basicInformationFormFragment", AppRobolectric.currentDestination(activity))
        submitBasicInformation(activity)
        assertEquals("homeFragment", AppRobolectric.currentDestination(activity))
        assertTrue(GlobalContext.get().get<SessionProvider>().isBioAuthEnabled())
        // single also asserts that the registration created exactly one customer.
        val customer = backend.state.customers.values.single()
        // The first name is sent as the display name, while the last name and BSN travel in the
        // nested onboarding details.
        assertEquals("Anna", customer.profile["displayName"])
        assertEquals("woman", customer.profile["gender"])
        // 2 January 1990 (the app reads the picker's UTC day in the device zone, which west of UTC gives the 1st).
        assertTrue(customer.profile["birthdate"].toString().startsWith("1990-01-0"))
        @Suppress("UNCHECKED_CAST")
        val details = customer.profile["customerOnboardingDetails"] as Map<String, Any?>
        assertEquals("Jansen", details["lastName"])
        assertEquals("111222333", details["bsn"])
        // The registration sends no e-mail address (it once carried the label id there).
        assertNull(customer.profile["email"])
    }

    @Test
    fun appLockAsksForThePincodeSetInThisProcess() {
        val activity = start()
        passDemoAndNotifications(activity)
        setPincodeWithoutBiometrics(activity, "2580")
        submitBasicInformation(activity)
        assertEquals("homeFragment", AppRobolectric.currentDestination(activity))

        // Two minutes away ask for the pincode without a restart of the app.
        AppRobolectric.leaveApp(controller, 120)
        // The app lock shows the pincode screen over home when the activity comes back.
        assertEquals("pincodeFragment", AppRobolectric.currentDestination(activity))
        AppRobolectric.unlock(activity, "2580")
        assertEquals("homeFragment", AppRobolectric.currentDestination(activity))
    }

    @Test
    fun aPincodeSetAfterASecondStartUnlocks() {
        // The first start ends before a pincode is set.
        start()
        // Tearing the first activity down and launching a new one keeps the same process and Koin
        // context, so the pincode set in the second run must be the one the lock checks.
        controller.pause().stop().destroy()
        controller = AppRobolectric.launch()
        AppRobolectric.settle()
        val activity = controller.get()
        passDemoAndNotifications(activity)
        setPincodeWithoutBiometrics(activity, "2580")
        submitBasicInformation(activity)

        AppRobolectric.leaveApp(controller, 120)
        AppRobolectric.unlock(activity, "2580")
        assertEquals("homeFragment", AppRobolectric.currentDestination(activity))
    }

    @Test
    fun pincodeMismatchInvalidFormAndBackendErrorAreRefused() {
        val activity = start()
        passDemoAndNotifications(activity)

        // A repeat that differs from the first entry is refused and the set-up starts over.
        AppRobolectric.unlock(activity, "1357", 500)
        AppRobolectric.unlock(activity, "2468")
        assertEquals("pincodeFragment", AppRobolectric.currentDestination(activity))
        assertTrue(screen(activity).contains("The PINs do not match. Please try again."))
        setPincodeWithoutBiometrics(activity, "2468")

        // An invalid BSN and a user under 16 are refused on the form, before anything is sent.
        AppRobolectric.type(activity, "First name", "Anna")
        AppRobolectric.type(activity, "Last name", "Jansen")
        AppRobolectric.viewWithText(activity.window.decorView, "Woman")!!.performClick()
        // Fifteen years back from today, so the user is under the minimum age whatever day the
        // test runs.
        val fifteen = LocalDate.now().minusYears(15)
        AppRobolectric.pickDate(activity, "Date of birth", fifteen.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")))
        // Differs from the valid number used in the other tests only in its last digit.
        AppRobolectric.type(activity, "Citizen service number (BSN)", "111222334")
        AppRobolectric.click(activity, "Submit")
        assertTrue(screen(activity).containsAll(listOf("This citizen service number is not valid.", "You must be at least 16 years old.")))
        assertEquals("basicInformationFormFragment", AppRobolectric.currentDestination(activity))
        // Both errors appear at once and no customer exists, so validation ran before any request.
        assertTrue(backend.state.customers.isEmpty())

        // With valid details but no backend to answer, the error is shown and the form stays.
        AppRobolectric.pickDate(activity, "Date of birth", "01/02/1990")
        AppRobolectric.type(activity, "Citizen service number (BSN)", "111222333")
        // With the backend down, the registration request fails and the app reports a generic
        // error.
        backend.shutdown()
        AppRobolectric.click(activity, "Submit")
        AppRobolectric.settleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        assertEquals("basicInformationFormFragment", AppRobolectric.currentDestination(activity))
        // Submit is enabled again, so the user can retry.
        assertTrue(AppRobolectric.viewWithText(activity.window.decorView, "Submit")!!.isEnabled)
    }

    @Test
    fun languagePickedInTheDemoBecomesTheAppLanguage() {
        // This app's demo has no language page; a config with one is put in its place.
        val steps = DokterDemoStepsRepository().demoSteps
        val activity = start(module {
            single<DemoStepsProvider> {
                object : DemoStepsProvider {
                    override val demoSteps = listOf(DemoPage.PickLanguageDemoStep(R.string.onboarding_title_0)) + steps
                }
            }
        })
        assertTrue(dialogTexts().containsAll(listOf("Nederlands", "English", "Deutsch")))
        // Next stays disabled until a language is picked.
        assertFalse(AppRobolectric.viewWithText(AppRobolectric.shownDialog()!!, "Next")!!.isEnabled)

        AppRobolectric.clickInDialog("Nederlands")
        AppRobolectric.clickInDialog("Next")
        assertEquals("nl", Locale.getDefault().language)
        // The choice is saved as the app locale as well as set as the JVM default, which tearDown
        // restores.
        assertEquals("nl", GlobalContext.get().get<UserProvider>().getAppLocale())
        // The demo opens again, now without the language page.
        assertEquals(listOf("notificationPermissionFragment", "demoFragmentPager"), AppRobolectric.backStack(activity))
        assertTrue(dialogTexts().contains("Get medical advice from a doctor or nurse, wherever you are."))
        assertFalse(dialogTexts().contains("Nederlands"))
    }

    @Test
    fun trialSetUpFollowsTheFormWhereTheTrialFeatureIsOn() {
        val activity = start(module {
            // Only the trial flag is overridden; every other member comes from the interface's
            // defaults.
            single<DomainConfigProvider> { object : DomainConfigProvider { override val hasTrialFeature = true } }
        })
        passDemoAndNotifications(activity)
        setPincodeWithoutBiometrics(activity, "1357")
        submitBasicInformation(activity)

        assertEquals("trialSetupFragment", AppRobolectric.currentDestination(activity))
        // An address with nothing after the at sign is refused on the form.
        AppRobolectric.type(activity, "E-mail address", "anna@")
        AppRobolectric.click(activity, "Submit")
        assertTrue(screen(activity).contains("Please enter a valid email address."))
        AppRobolectric.type(activity, "E-mail address", "anna@example.nl")
        AppRobolectric.click(activity, "Submit")
        AppRobolectric.settleUntil { AppRobolectric.currentDestination(activity) != "trialSetupFragment" }

        assertEquals("homeFragment", AppRobolectric.currentDestination(activity))
        // The backend stores the address as the customer's e-mail opt-in, and the app keeps it as
        // the trial user's e-mail.
        assertEquals("anna@example.nl", backend.state.customers.values.single().emailOptIn)
        assertEquals("anna@example.nl", GlobalContext.get().get<UserProvider>().getTrialUserEmail())
    }
}
