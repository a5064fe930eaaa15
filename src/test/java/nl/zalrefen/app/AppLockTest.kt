/*
 * Robolectric tests of the app lock. Each test starts a local backend, registers a user through
 * AppRobolectric, launches MainActivity and then checks where navigation lands after a pincode or
 * biometric unlock. The tests read the wrong-attempt counter and the onboarding state straight
 * from the session in Koin. Koin and the backend are shut down after every test, so each test
 * builds its own.
 */
package nl.zalrefen.app

import android.hardware.biometrics.BiometricManager
import backend.Backend
import nl.selvilin.domain.PincodeMigrationUseCase
import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.domain.usecase.onboarding.bio.UpdateBioEnabledUseCase
import nl.selvilin.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
class AppLockTest {

    /**
     * Each test sets this before tearDown shuts it down.
     */
    private lateinit var backend: Backend

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    /**
     * The order matters: the backend comes first, because registerUser reaches it. Registration
     * comes before launch, so the splash routes to the pincode login.
     */
    private fun startRegistered(): ActivityController<MainActivity> {
        backend = AppRobolectric.startBackend()
        AppRobolectric.registerUser(backend, "1234")
        val controller = AppRobolectric.launch()
        AppRobolectric.settle()
        return controller
    }

    private fun screen(activity: MainActivity) = AppRobolectric.texts(activity.window.decorView)

    /**
     * Looked up on every access, because Koin is stopped and started again for each test.
     */
    private val session get() = GlobalContext.get().get<SessionProvider>()

    @Test
    fun pincodeUnlocksAtStartAndAfterTheAppWasLeft() {
        val controller = startRegistered()
        val activity = controller.get()
        assertEquals("pincodeFragment", AppRobolectric.currentDestination(activity))
        assertTrue(screen(activity).containsAll(listOf("Enter your PIN", "Enter your PIN to log in")))
        assertFalse(screen(activity).contains("Log in with biometrics"))

        // A wrong pincode is counted; the right one unlocks and clears the count.
        AppRobolectric.unlock(activity, "9999")
        // The wrong entry counts as one attempt.
        assertTrue(screen(activity).contains("Wrong PIN. Please try again."))
        assertEquals(1, session.getPincodeIncorrectAttempt())
        AppRobolectric.unlock(activity, "1234")
        assertEquals("homeFragment", AppRobolectric.currentDestination(activity))
        assertEquals(0, session.getPincodeIncorrectAttempt())

        // A short absence asks nothing; one longer than a minute asks for the pincode, which leads back.
        AppRobolectric.leaveApp(controller, 30)
        assertEquals("homeFragment", AppRobolectric.currentDestination(activity))
        AppRobolectric.leaveApp(controller, 61)
        assertEquals("pincodeFragment", AppRobolectric.currentDestination(activity))
        AppRobolectric.unlock(activity, "1234")
        assertEquals("homeFragment", AppRobolectric.currentDestination(activity))
        // Unlocking again adds no second customer at the backend.
        assertEquals(1, backend.state.customers.size)
    }

    @Test
    fun tooManyWrongPincodesWipeTheApp() {
        val controller = startRegistered()
        val activity = controller.get()
        // The first three wrong entries are only counted. The fourth shows a dialog closed with
        // OK, and the fifth blocks the pincode.
        repeat(3) { AppRobolectric.unlock(activity, "0000") }
        assertEquals(3, session.getPincodeIncorrectAttempt())

        AppRobolectric.unlock(activity, "0000")
        AppRobolectric.clickInDialog("OK")
        assertEquals(4, session.getPincodeIncorrectAttempt())

        AppRobolectric.unlock(activity, "0000")
        assertTrue(AppRobolectric.texts(AppRobolectric.shownDialog()!!).contains("PIN blocked"))
        AppRobolectric.clickInDialog("Reset PIN")
        // A longer wait of 3000 ms gives the reset time to finish before the checks.
        AppRobolectric.clickInDialog("OK", 3000)

        // The data is gone and the app starts over at the splash, as for a new user.
        assertEquals(OnboardingState.FRESH_USER, session.getOnboardingState())
        // After the wipe, the pincode migration use case reports false.
        assertFalse(GlobalContext.get().get<PincodeMigrationUseCase>()().blockingGet())
        // The splash is no longer on the back stack, so only the first onboarding screens remain.
        assertEquals(listOf("notificationPermissionFragment", "demoFragmentPager"), AppRobolectric.backStack(activity))
    }

    @Test
    fun biometricsUnlockWhereEnabled() {
        backend = AppRobolectric.startBackend()
        AppRobolectric.registerUser(backend, "1234")
        // Biometrics are enabled in the app, and the shadowed BiometricManager reports that it can
        // authenticate. Both are set before launch, so the pincode screen offers biometric login.
        GlobalContext.get().get<UpdateBioEnabledUseCase>()(true)
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val activity = AppRobolectric.launch().get()
        AppRobolectric.settle()
        assertEquals("pincodeFragment", AppRobolectric.currentDestination(activity))

        AppRobolectric.click(activity, "Log in with biometrics")
        // Finishes the open prompt as a successful authentication, which the app handles like a
        // right pincode.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        AppRobolectric.settle(1000)
        assertEquals("homeFragment", AppRobolectric.currentDestination(activity))
    }
}
