/*
 * Runs the app over data left by the legacy app and covers three outcomes of migrating it:
 * success, refusal by the backend, and legacy data without ids. Each test calls start, which
 * brings up a fake backend, writes the legacy pincode and database, launches the main activity and
 * expects the pincode screen. The legacy pincode unlocks that screen and sets the migration going.
 * Results are checked on screen, in the backend's recorded state and in the session from the
 * running Koin context.
 */
package nl.zalrefen.app

import android.content.Context
import backend.Backend
import com.securepreferences.SecurePreferences
import nl.selvilin.domain.AppLock
import nl.selvilin.domain.PincodeMigrationUseCase
import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.ui.MainActivity
import nl.zalrefen.app.data.LegacyCrypto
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

@RunWith(RobolectricTestRunner::class)
class MigrationTest {

    /**
     * Set in start and shut down in tearDown, so every test has to call start first.
     */
    private lateinit var backend: Backend

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    /** Leaves on the device what the legacy app kept: its pincode in secure preferences, its user and chat in app.db. */
    private fun installLegacyApp(pincode: String, userId: String?, conversationId: String?) {
        val context = RuntimeEnvironment.getApplication()
        val salt = "legacy-salt"
        // Salt and hash are stored under the legacy key names, and commit writes synchronously, so
        // both are stored before the app is launched.
        SecurePreferences(context, LegacyCrypto.generateSecurePreferencesKey(), null).edit()
            .putString("a.PincodeSalt", salt)
            .putString("a.PincodeHash", LegacyCrypto.createHash(salt, pincode))
            .commit()
        // The databases directory may not exist yet in a fresh Robolectric app, so its parent is
        // created before the file is opened.
        val file = context.getDatabasePath("app.db").apply { parentFile?.mkdirs() }
        context.openOrCreateDatabase(file.absolutePath, Context.MODE_PRIVATE, null).apply {
            execSQL("CREATE TABLE ConversationCustomer (remoteIdentifier TEXT)")
            // A null id leaves the table empty, which is how the third test models legacy data
            // without ids.
            userId?.let { execSQL("INSERT INTO ConversationCustomer VALUES (?)", arrayOf(it)) }
            execSQL("CREATE TABLE Conversation (remoteIdentifier TEXT, registrationDate INTEGER)")
            conversationId?.let { execSQL("INSERT INTO Conversation VALUES (?, ?)", arrayOf<Any>(it, 1_600_000_000_000L)) }
            close()
        }
    }

    /** Starts the app over the legacy app's data; the splash asks for the legacy pincode. */
    private fun start(userId: String?, conversationId: String?): MainActivity {
        backend = AppRobolectric.startBackend()
        // The legacy data is written before the launch, so the app finds it on its first start.
        installLegacyApp("4321", userId, conversationId)
        AppRobolectric.resetLockManager()
        val activity = AppRobolectric.launch().get()
        AppRobolectric.settle()
        assertEquals("pincodeFragment", AppRobolectric.currentDestination(activity))
        return activity
    }

    /**
     * A getter, so each read resolves from the Koin context that is current at that moment.
     */
    private val session get() = GlobalContext.get().get<SessionProvider>()

    @Test
    fun legacyUserIsMigratedAndGoesOnToBiometricsAndHome() {
        val activity = start(LEGACY_USER, LEGACY_CONVERSATION)
        AppRobolectric.unlock(activity, "4321")
        // Waits until navigation leaves the migration screen, whatever the result.
        AppRobolectric.settleUntil { AppRobolectric.currentDestination(activity) != "migrationFragment" }

        // Success leads to the biometrics step, with the demo shown over it first.
        assertEquals(listOf("bioAuthFragment", "demoFragmentPager"), AppRobolectric.backStack(activity))
        repeat(3) { AppRobolectric.clickInDialog("Next") }
        AppRobolectric.clickInDialog("Get started")
        AppRobolectric.click(activity, "No, use my PIN")
        // Home (which then asks the migrated user for the details the legacy app never had).
        assertEquals("homeFragment", AppRobolectric.backStack(activity).first())
        assertEquals(OnboardingState.DONE, session.getOnboardingState())

        // The backend records which customer id it handed out for the legacy user id, and the
        // session must hold the same one.
        val customerId = backend.state.migrations.getValue(LEGACY_USER)
        assertEquals(customerId, session.getUserId())
        assertTrue(session.hasMigratedData())
        // The legacy pincode now lives in the app lock.
        assertTrue(session.hasMigratedPincode())
        assertTrue(GlobalContext.get().get<AppLock>().verifyPincode("4321"))
    }

    @Test
    fun failedMigrationWipesTheDataAndStartsOver() {
        // Legacy ids the backend refuses.
        val activity = start("legacy-user", "legacy-conversation")
        AppRobolectric.unlock(activity, "4321")
        AppRobolectric.settleUntil { AppRobolectric.texts(activity.window.decorView).contains("Try again") }
        assertTrue(AppRobolectric.texts(activity.window.decorView).contains("Your data could not be moved"))
        // A refused migration creates no customer.
        assertTrue(backend.state.customers.isEmpty())

        AppRobolectric.click(activity, "Delete old data")
        AppRobolectric.clickInDialog("Yes, delete", 3000)
        // The app starts over as for a new user, and no longer asks for the legacy pincode.
        assertEquals(listOf("notificationPermissionFragment", "demoFragmentPager"), AppRobolectric.backStack(activity))
        assertEquals(OnboardingState.FRESH_USER, session.getOnboardingState())
        // Invoking the use case yields a single Boolean, and false here means the app no longer
        // has a legacy pincode to ask for.
        assertFalse(GlobalContext.get().get<PincodeMigrationUseCase>()().blockingGet())
    }

    @Test
    fun legacyDataWithoutIdsContinuesWithTheBasicInformationForm() {
        val activity = start(null, null)
        AppRobolectric.unlock(activity, "4321", 3000)
        assertEquals("basicInformationFormFragment", AppRobolectric.currentDestination(activity))
        // Without ids, no migration request reaches the backend.
        assertTrue(backend.state.migrations.isEmpty())
    }

    companion object {
        /**
         * Ids the success test writes to the legacy tables; the backend's migrations map is keyed
         * by LEGACY_USER.
         */
        const val LEGACY_USER = "3f8e2a4c-1b2d-4e5f-8a9b-0c1d2e3f4a5b"
        const val LEGACY_CONVERSATION = "7a6b5c4d-3e2f-4a1b-9c8d-7e6f5a4b3c2d"
    }
}
