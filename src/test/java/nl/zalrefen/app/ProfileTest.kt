/*
 * Drives the profile screen end to end under Robolectric against an in-process backend: each menu
 * entry's destination or link, the PIN change, saving personal details on the device and the
 * backend, clearing chat history, deleting the account, and the self-test entries. Every test
 * begins with startAtProfile, which sets the shared backend and userId fields that the helpers and
 * tearDown read later. Assertions compare what the window shows with backend state and with use
 * cases resolved through Koin's GlobalContext. A test has to call startAtProfile before anything
 * else, because tearDown reads the lateinit backend.
 */
package nl.zalrefen.app

import android.os.Build
import android.view.View
import android.widget.EditText
import backend.Backend
import backend.TriageSession
import io.reactivex.rxjava3.schedulers.Schedulers
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.domain.AppLock
import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.domain.selftest.selftest.model.MirroModule
import nl.selvilin.domain.selftest.selftest.model.SelectedProblemArea
import nl.selvilin.domain.selftest.usecase.GetAllTrajectoriesUseCase
import nl.selvilin.domain.selftest.usecase.SaveTrajectoryUseCase
import nl.selvilin.domain.selftest.usecase.SelectProblemAreaUseCase
import nl.selvilin.domain.usecase.home.DoesUserHasConversation
import nl.selvilin.domain.usecase.profile.GetUserProfileUseCase
import nl.selvilin.ui.MainActivity
import nl.selvilin.ui.R
import nl.zalrefen.app.AppRobolectric.backStack
import nl.zalrefen.app.AppRobolectric.click
import nl.zalrefen.app.AppRobolectric.clickInDialog
import nl.zalrefen.app.AppRobolectric.clickItem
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * Set in startAtProfile and shut down in tearDown; reading it before startAtProfile runs
     * throws, since it is lateinit.
     */
    private lateinit var backend: Backend
    private lateinit var userId: String

    @After
    fun tearDown() {
        // Koin's global context is stopped after each test, so nothing resolved through
        // GlobalContext carries into the next test.
        stopKoin()
        backend.shutdown()
    }

    /** This app's config with the self-test switched on. */
    class SelfTestOnConfig(config: UiConfigProvider) : UiConfigProvider by config {
        /**
         * Delegation forwards every other member to the wrapped config, so only this flag differs
         * from the app's own config.
         */
        override val isSelfTestAvailable = true
    }

    /** A registered user, unlocked, who opened the profile from home; [before] runs before the app starts. */
    private fun startAtProfile(before: () -> Unit = {}): MainActivity {
        // The hook runs after the user is registered but before the activity launches, so whatever
        // it puts in the backend or in Koin is already in place when the app first starts.
        backend = AppRobolectric.startBackend()
        userId = AppRobolectric.registerUser(backend)
        before()
        val activity = AppRobolectric.launch().get()
        settle()
        AppRobolectric.unlock(activity)
        // check fails the test if the toolbar's right button has no click listener, because
        // performClick returns true only when a listener ran.
        check(activity.findViewById<View>(R.id.toolbarView).findViewById<View>(R.id.rightButton).performClick())
        settle(1000)
        assertEquals("profileFragment", currentDestination(activity))
        return activity
    }

    /**
     * Returns the texts under the decor view as a list, so tests can compare them with a full
     * list, a head, a last item or a containment check.
     */
    private fun shown(activity: MainActivity) = texts(activity.window.decorView)

    private fun back(activity: MainActivity, millis: Long = 1000) {
        activity.onBackPressedDispatcher.onBackPressed()
        settle(millis)
    }

    /**
     * The !! makes the test fail at once when there is no current back stack entry or it has no
     * arguments.
     */
    private fun arguments(activity: MainActivity) = AppRobolectric.navController(activity).currentBackStackEntry!!.arguments!!

    /** The address the custom tab was opened at. */
    private fun openedTab(activity: MainActivity): String {
        // nextStartedActivity removes the intent it returns, so each call checks the next link
        // opened; the session extra shows the link went out as a custom tab.
        val intent = shadowOf(activity).nextStartedActivity
        assertTrue(intent.hasExtra("android.support.customtabs.extra.SESSION"))
        return intent.dataString!!
    }

    private fun type(activity: MainActivity, fieldId: Int, text: String) {
        // Each field is a compound view, so the EditText is looked up inside it; the settle lets
        // text watchers and validation run.
        activity.findViewById<View>(fieldId).findViewById<EditText>(R.id.inputEditText).setText(text)
        settle(200)
    }

    private fun pin(activity: MainActivity, pin: String) {
        // Digits are appended one at a time, as typed keystrokes would arrive, and the wait comes
        // only after the whole PIN is in.
        pin.forEach { activity.findViewById<EditText>(R.id.pinView).text.append(it) }
        settle(1000)
    }

    /** The user went through the triage before, so the chat button leads to the chat. */
    private fun chatBefore() {
        // A conversation for this customer plus a FINISHED triage session pointing at its id; the
        // two nulls are left unset.
        val conversation = backend.state.newConversation(backend.state.customers.getValue(userId))
        backend.state.triages += TriageSession("triage-1", userId, conversation.id, null, null).apply { state = "FINISHED" }
    }

    /** From the profile: home, the chat, where the user says hello, and back to the profile. */
    private fun openChatOnce(activity: MainActivity) {
        // Sending one message and coming back must turn home's button into "Resume chat"; that
        // check shows a conversation exists before the test reopens the profile from the toolbar.
        back(activity)
        click(activity, "Start chat", 3000)
        activity.findViewById<EditText>(R.id.messageInput).setText("Hello")
        check(activity.findViewById<View>(R.id.sendMessageButton).performClick())
        settle(2000)
        back(activity, 2000)
        assertTrue(shown(activity).contains("Resume chat"))
        check(activity.findViewById<View>(R.id.toolbarView).findViewById<View>(R.id.rightButton).performClick())
        settle(1000)
    }

    @Test
    fun eachMenuItemOpensItsScreenOrLink() {
        val activity = startAtProfile()
        assertEquals(
            listOf(
                "Personal information", "Change PIN", "Biometric login", "Chat history", "Clear chat history",
                "Delete account", "Privacy statement", "Give feedback",
            ),
            shown(activity),
        )

        // Biometric login opens the biometrics screen in its changing mode, not its setup mode.
        clickItem(activity, "Biometric login")
        assertEquals("bioAuthFragment", currentDestination(activity))
        assertEquals("CHANGING", arguments(activity).get("viewType").toString())
        back(activity)

        // Chat history reuses the chat screen, flagged as an archive through its arguments.
        clickItem(activity, "Chat history", 2000)
        assertEquals("chatFragment", currentDestination(activity))
        assertTrue(arguments(activity).getBoolean("isArchive"))
        back(activity)

        clickItem(activity, "Privacy statement")
        assertEquals("https://example.com/privacy", openedTab(activity))
        clickItem(activity, "Give feedback")
        // The expected feedback address is built from Build.VERSION.RELEASE, so it matches
        // whatever Android release the test runs on.
        assertEquals("https://example.com/feedback?u1=ZalreFen&u2=AND&u3=${Build.VERSION.RELEASE}&u4=2.8.1", openedTab(activity))

        // The PIN is changed: the current one first, then the new one twice.
        clickItem(activity, "Change PIN")
        assertEquals("pincodeFragment", currentDestination(activity))
        assertTrue(shown(activity).contains("Enter your current PIN"))
        // The current PIN comes first; 5678 is then entered twice to set and confirm it.
        pin(activity, "1234")
        pin(activity, "5678")
        pin(activity, "5678")
        assertEquals("profileFragment", currentDestination(activity))
        // AppLock from Koin must now accept the new PIN and refuse the old one.
        val appLock = GlobalContext.get().get<AppLock>()
        assertTrue(appLock.verifyPincode("5678"))
        assertFalse(appLock.verifyPincode("1234"))
    }

    @Test
    fun personalInformationIsSavedOnTheDeviceAndSent() {
        val activity = startAtProfile()
        clickItem(activity, "Personal information", 2000)
        assertEquals("userInformationFragment", currentDestination(activity))
        assertTrue(shown(activity).containsAll(listOf("Anna", "Jansen", "Save")))

        // A required name left empty: Save is closed; a postal code in the wrong form: refused, nothing sent.
        type(activity, R.id.firstName, "")
        // Clearing a required name disables Save, so nothing can be sent.
        assertFalse(AppRobolectric.viewWithText(activity.window.decorView, "Save")!!.isEnabled)
        type(activity, R.id.firstName, "Anne")
        type(activity, R.id.zipcode, "12")
        click(activity, "Save", 2000)
        assertTrue(shown(activity).contains("Please enter a valid postcode, for example 1234 AB."))
        // The backend still holds the registered name, which shows the refused postcode sent
        // nothing.
        assertEquals("Anna", backend.state.customers.getValue(userId).profile["displayName"])

        type(activity, R.id.zipcode, "1234 AB")
        type(activity, R.id.homeNumber, "12")
        click(activity, "Save", 2000)
        assertEquals("profileFragment", currentDestination(activity))
        val profile = backend.state.customers.getValue(userId).profile
        // The gender was never typed, so it must still hold the registered value alongside the
        // fields that were edited.
        assertEquals(listOf("Anne", "woman", "1234 AB", "12"), listOf(profile["displayName"], profile["gender"], profile["postalCode"], profile["houseNumber"]))
        // The use case is invoked, run on the IO scheduler and blocked on, to read the copy saved
        // on the device.
        val local = GlobalContext.get().get<GetUserProfileUseCase>()().subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(listOf("Anne", "Jansen", "1234 AB", "12"), listOf(local.name, local.lastname, local.zipcode, local.houseNumber))
    }

    @Test
    fun clearChatHistoryWipesTheChatOnTheDeviceAndArchivesTheConversation() {
        val activity = startAtProfile(::chatBefore)
        openChatOnce(activity)
        val conversation = backend.state.conversations.values.single()

        clickItem(activity, "Clear chat history")
        // Cancel must leave both the backend conversation and the device's conversation flag
        // untouched.
        clickInDialog("Cancel")
        assertEquals("open", conversation.status)
        assertTrue(GlobalContext.get().get<DoesUserHasConversation>()().subscribeOn(Schedulers.io()).blockingGet())

        clickItem(activity, "Clear chat history")
        assertTrue(texts(shownDialog()!!).contains("All your chat messages will be removed from this device. Do you want to continue?"))
        clickInDialog("Clear", 2000)
        assertEquals("archived", conversation.status)
        assertFalse(GlobalContext.get().get<DoesUserHasConversation>()().subscribeOn(Schedulers.io()).blockingGet())
        // orEmpty turns a null id into "", so this passes whether the id was removed or emptied.
        assertEquals("", GlobalContext.get().get<SessionProvider>().getConversationId().orEmpty())
        back(activity)
        // Home offers "Start chat" again once no conversation remains.
        assertTrue(shown(activity).contains("Start chat"))
    }

    @Test
    fun deleteAccountArchivesTheChatWipesTheAppAndStartsItAgainAtTheSplash() {
        val activity = startAtProfile(::chatBefore)
        openChatOnce(activity)
        clickItem(activity, "Delete account")
        assertTrue(texts(shownDialog()!!).contains("Are you sure you want to delete your account?"))
        clickInDialog("Cancel")
        assertEquals("profileFragment", currentDestination(activity))
        // After Cancel the PIN is still set, so nothing was wiped.
        assertTrue(GlobalContext.get().get<AppLock>().hasPincode())

        clickItem(activity, "Delete account")
        clickInDialog("Delete", 4000)
        assertEquals("archived", backend.state.conversations.values.single().status)
        // The splash hands the now fresh user to the first onboarding step.
        assertEquals(listOf("notificationPermissionFragment", "demoFragmentPager"), backStack(activity))
        assertFalse(GlobalContext.get().get<AppLock>().hasPincode())
        assertNull(GlobalContext.get().get<SessionProvider>().getUserId())
        // The onboarding state is reset to FRESH_USER, matching the splash's choice of the first
        // step.
        assertEquals(OnboardingState.FRESH_USER.name, GlobalContext.get().get<nl.selvilin.PreferencesDao>().onboardingState)
    }

    @Test
    fun selfTestItemsWhereTheSelfTestIsOn() {
        val activity = startAtProfile {
            val koin = GlobalContext.get()
            val config = koin.get<UiConfigProvider>()
            // The original config is fetched before the override is loaded, so the wrapper
            // delegates to the app's config rather than to itself.
            loadKoinModules(module { single<UiConfigProvider> { SelfTestOnConfig(config) } })
            // A self-test done before: the sleep area chosen, its trajectory stored.
            val advice = koin.get<SelectProblemAreaUseCase>()(SelectedProblemArea(6, "sleep", 14)).blockingGet()
            // The advice returned by the selection is stored with one module as the saved
            // trajectory.
            koin.get<SaveTrajectoryUseCase>()(MirroModule("Module: Sleep better", "Online course on sleep", "", null, 1), advice)
                .subscribeOn(Schedulers.io()).blockingGet()
        }
        val items = shown(activity)
        // The self-test entries head the list and the terms link ends it, only because the config
        // override turned the self-test on.
        assertEquals(listOf("My trajectory", "Clear self-test results"), items.take(2))
        assertEquals("Terms and conditions", items.last())

        clickItem(activity, "My trajectory", 2000)
        assertEquals("trajectoryListFragment", currentDestination(activity))
        back(activity)

        clickItem(activity, "Terms and conditions")
        assertEquals("https://example.com/terms-and-conditions", openedTab(activity))

        clickItem(activity, "Clear self-test results")
        clickInDialog("Clear", 2000)
        // Clearing closes the trajectory on the backend by setting closedAt, and leaves none on
        // the device.
        assertNotNull(backend.state.trajectories.single().closedAt)
        assertTrue(GlobalContext.get().get<GetAllTrajectoriesUseCase>()().subscribeOn(Schedulers.io()).blockingGet().isEmpty())
    }
}
