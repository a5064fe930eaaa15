/*
 * Exercises the self-test feature: from home through an explanation screen, a questionnaire run in
 * a separate QuestionnaireActivity, the results and advice, and trajectories stored in the backend
 * that can be opened, closed, listed in the profile and wiped. startAtHome starts the backend and
 * registers a user. It can create, and also close, a sleep trajectory through the app's own Koin
 * use cases, and it overrides UiConfigProvider to switch the self-test on before launching and
 * unlocking MainActivity. The questionnaire round trip is done by hand. The helpers take the
 * intent MainActivity started for a result from its shadow, parcel it and build the
 * QuestionnaireActivity. They click through the steps and pass its parcelled result back to
 * MainActivity. Assertions cover both the screen (destinations and texts) and the backend's
 * recorded state, and backendDown links loseConnection to tearDown.
 */
package nl.zalrefen.app

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import backend.Backend
import com.google.android.material.slider.Slider
import com.zenrelia.questionnaire.ui.QuestionnaireActivity
import io.reactivex.rxjava3.schedulers.Schedulers
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.domain.selftest.selftest.model.SelectedProblemArea
import nl.selvilin.domain.selftest.usecase.CloseTrajectoryUseCase
import nl.selvilin.domain.selftest.usecase.GetSelfTestUseCase
import nl.selvilin.domain.selftest.usecase.SaveTrajectoryUseCase
import nl.selvilin.domain.selftest.usecase.SelectProblemAreaUseCase
import nl.selvilin.ui.MainActivity
import nl.selvilin.ui.R
import nl.zalrefen.app.AppRobolectric.click
import nl.zalrefen.app.AppRobolectric.clickInDialog
import nl.zalrefen.app.AppRobolectric.clickItem
import nl.zalrefen.app.AppRobolectric.currentDestination
import nl.zalrefen.app.AppRobolectric.settle
import nl.zalrefen.app.AppRobolectric.texts
import nl.zalrefen.app.AppRobolectric.viewWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SelfTestTest {

    private lateinit var backend: Backend
    private lateinit var userId: String
    /**
     * Set by loseConnection so tearDown does not shut the backend down a second time.
     */
    private var backendDown = false

    @After
    fun tearDown() {
        stopKoin()
        if (!backendDown) backend.shutdown()
    }

    /** Takes the backend away, as a lost connection would. */
    private fun loseConnection() {
        // Later backend calls made by the app then fail, which the error-path tests depend on.
        backend.shutdown()
        backendDown = true
    }

    /** This app's config with the self-test switched on. */
    class SelfTestOnConfig(config: UiConfigProvider) : UiConfigProvider by config {
        /**
         * Class delegation forwards every other member to the wrapped config; only this flag is
         * replaced.
         */
        override val isSelfTestAvailable = true
    }

    /**
     * A registered user with the self-test on, unlocked at home; with [trajectory], one for sleep is open, and with
     * [closed] as well, it has been closed.
     */
    private fun startAtHome(trajectory: Boolean = false, closed: Boolean = false): MainActivity {
        backend = AppRobolectric.startBackend()
        userId = AppRobolectric.registerUser(backend)
        // The trajectory is created before launch so that home already shows it on first display.
        if (trajectory) startSleepTrajectory()
        // Runs the close use case on the io scheduler and blocks until it completes; the tests
        // pass closed together with trajectory.
        if (closed) GlobalContext.get().get<CloseTrajectoryUseCase>()().subscribeOn(Schedulers.io()).blockingAwait()
        // The app's own provider is read before the override is loaded, so the wrapper delegates
        // to the real config.
        val config = GlobalContext.get().get<UiConfigProvider>()
        // The override is loaded before launch so the activity's screens resolve the wrapped
        // provider.
        loadKoinModules(module { single<UiConfigProvider> { SelfTestOnConfig(config) } })
        val activity = AppRobolectric.launch().get()
        settle()
        AppRobolectric.unlock(activity)
        assertEquals("homeFragment", currentDestination(activity))
        return activity
    }

    /** What the results screen does for a chosen area, through the same use cases: the advice, stored as trajectory. */
    private fun startSleepTrajectory() {
        val koin = GlobalContext.get()
        // Each use case runs on the io scheduler while the test thread blocks for the result;
        // first throws if the served self-test has no area with code sleep.
        val sleep = koin.get<GetSelfTestUseCase>()().subscribeOn(Schedulers.io()).blockingGet().problemAreas.first { it.code == "sleep" }
        // The 14 equals the sleep score the first test's full run records for its submission and
        // trajectory.
        val advice = koin.get<SelectProblemAreaUseCase>()(SelectedProblemArea(6, "sleep", 14)).subscribeOn(Schedulers.io()).blockingGet()
        // Blocking here ensures the trajectory exists in backend state before the activity starts.
        koin.get<SaveTrajectoryUseCase>()(sleep.mirro, advice).subscribeOn(Schedulers.io()).blockingGet()
    }

    private fun shown(activity: Activity) = texts(activity.window.decorView)

    private fun assertShows(activity: Activity, vararg expected: String) {
        val shown = shown(activity)
        // The message lists both the expected texts and everything shown, so a failure tells what
        // was on screen.
        assertTrue("Expected ${expected.toList()} among $shown", shown.containsAll(expected.toList()))
    }

    /** An intent as the receiving side gets it: written to a parcel and read back. */
    private fun parcelled(intent: Intent): Intent {
        val parcel = Parcel.obtain()
        try {
            // Writing to a Parcel throws for extras that cannot be parcelled, as a real start
            // across activities would.
            intent.writeToParcel(parcel, 0)
            // Rewinds the parcel; without it createFromParcel would start reading where writing
            // ended.
            parcel.setDataPosition(0)
            return Intent.CREATOR.createFromParcel(parcel)
        } finally {
            // Returns the parcel to its pool even when reading fails.
            parcel.recycle()
        }
    }

    /** The questionnaire the self-test started, opened as Android would open it, with the intent that started it. */
    private fun openQuestionnaire(main: MainActivity): Pair<Intent, Activity> {
        // The activity MainActivity asked to start for a result; error fails the test if none was
        // recorded.
        val started = shadowOf(main).nextStartedActivityForResult ?: error("No questionnaire started")
        // setup() takes the activity through its lifecycle to resumed with the parcelled copy,
        // while the original intent is returned to key receiveResult.
        val questionnaire = Robolectric.buildActivity(QuestionnaireActivity::class.java, parcelled(started.intent)).setup().get()
        settle(500)
        return started.intent to questionnaire
    }

    private fun shownStep(questionnaire: Activity): View =
        questionnaire.findViewById<ViewGroup>(R.id.stepViewContainer).let { it.getChildAt(it.childCount - 1) }

    /** Sends the questionnaire's result back to [main] as Android would. */
    private fun returnResult(main: MainActivity, startedBy: Intent, questionnaire: Activity) {
        // The questionnaire must have finished before its result is passed on.
        assertTrue(questionnaire.isFinishing)
        val result = shadowOf(questionnaire)
        // receiveResult matches the request by the intent it was started with; the result data is
        // parcelled like the request, and stays null when none was set.
        shadowOf(main).receiveResult(startedBy, result.resultCode, result.resultIntent?.let(::parcelled))
        settle()
    }

    /**
     * Runs the questionnaire the self-test started: a String answer picks that choice, an Int sets the slider; each
     * step then goes on with Next. Returns what each step showed.
     */
    private fun answerQuestionnaire(main: MainActivity, answers: List<Any>): List<List<String>> {
        val (startedBy, questionnaire) = openQuestionnaire(main)
        val steps = answers.map { answer ->
            val step = shownStep(questionnaire)
            // Texts are read before the answer is applied, so each returned list is the step as
            // first shown.
            val texts = texts(step)
            // Any answer that is neither String nor Int changes nothing before Next is pressed.
            when (answer) {
                is String -> viewWithText(step, answer)!!.performClick()
                is Int -> step.findViewById<Slider>(R.id.inputSlider).value = answer.toFloat()
            }
            // check fails when performClick returns false, which happens when no click listener
            // handled the click.
            check(viewWithText(step, "Next")!!.performClick())
            settle(500)
            texts
        }
        // The result goes back only after every answer, so the list must hold exactly one answer
        // per step or the finishing assertion fails.
        returnResult(main, startedBy, questionnaire)
        return steps
    }

    private fun openProfile(activity: Activity) {
        // The profile is opened by the toolbar's right button, and check requires a click listener
        // to have handled it.
        check(activity.findViewById<View>(R.id.toolbarView).findViewById<View>(R.id.rightButton).performClick())
        settle(1000)
        assertEquals("profileFragment", currentDestination(activity as MainActivity))
    }

    private fun back(activity: MainActivity) {
        // Going through the dispatcher runs the registered back callbacks, as a system back press
        // would.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
    }

    @Test
    fun selfTestFromHomeThroughTheQuestionnaireToTheAdviceOfTheChosenArea() {
        val activity = startAtHome()
        assertShows(activity, "Find out what suits you with a short self-test.")

        click(activity, "Start self-test")
        assertEquals("selfTestExplanationFragment", currentDestination(activity))
        // The introduction text comes from backend state, not from the app.
        assertShows(activity, backend.state.selfTest.introduction)

        click(activity, "Start self-test")
        assertEquals("questionnaireFragment", currentDestination(activity))
        // Sleep: yes (3), always (3), tiredness 8; stress: no, never, workload 2; general 6.
        val steps = answerQuestionnaire(activity, listOf("Ja", "Always", 8, "Nee", "Never", 2, 6))
        // steps[0], steps[1] and steps[6] are the texts of the first, second and seventh steps.
        assertTrue(steps[0].containsAll(listOf("Do you have trouble falling asleep?", "Ja", "Nee")))
        assertTrue(steps[1].containsAll(listOf("How often do you wake up at night?", "Never", "Sometimes", "Often", "Always")))
        assertTrue(steps[6].containsAll(listOf("How are you feeling overall?", "0", "10")))

        val submission = backend.state.selfTestSubmissions.single()
        assertEquals(userId, submission.userId)
        // The answers add up to 3 + 3 + 8 = 14 for sleep and 0 + 0 + 2 = 2 for stress, while the
        // seventh answer, 6, is stored separately as the general score.
        assertEquals(mapOf("sleep" to 14, "stress" to 2), submission.results)
        assertEquals(6, submission.generalQuestionScore)

        // Only the area with problems is offered.
        assertEquals("selfTestResultsFragment", currentDestination(activity))
        assertShows(activity, "Your results", "Module: Sleep better", "Online course on sleep")
        // Stress, at 2, is not offered.
        assertFalse(shown(activity).contains("Module: Less stress"))
        // Finish stays off until an offer is selected by the click below.
        assertFalse(activity.findViewById<View>(R.id.completeSelfTestButton).isEnabled)
        clickItem(activity, "Module: Sleep better", 100)
        click(activity, "Finish self-test")

        assertEquals("adviceFragment", currentDestination(activity))
        assertShows(activity, "Your sleep troubles you; the sleep course can help.", "Module: Sleep better")
        val trajectory = backend.state.trajectories.single()
        // A null closedAt means the stored trajectory is still open.
        assertEquals(listOf("sleep", 14, null), listOf(trajectory.problemAreaCode, trajectory.score, trajectory.closedAt))

        // Back on home the stored trajectory is offered.
        back(activity)
        assertEquals("homeFragment", currentDestination(activity))
        assertShows(activity, "Open trajectory")
    }

    @Test
    fun answersWithoutProblemsGetTheNoProblemAdviceAndNoTrajectory() {
        val activity = startAtHome()
        click(activity, "Start self-test")
        click(activity, "Start self-test")
        // Sleep adds up to 0 + 0 + 1 = 1 and stress to 0 + 1 + 0 = 1, with Sometimes counting 1;
        // neither area is offered, so the no-problem advice follows.
        answerQuestionnaire(activity, listOf("Nee", "Never", 1, "Nee", "Sometimes", 0, 8))
        assertEquals(mapOf("sleep" to 1, "stress" to 1), backend.state.selfTestSubmissions.single().results)

        assertEquals("adviceFragment", currentDestination(activity))
        assertShows(activity, "You are doing well", backend.state.selfTest.noProblemAdvice)
        // The no-problem advice offers no chat.
        assertFalse(shown(activity).contains("Start chat"))
        assertTrue(backend.state.trajectories.isEmpty())
        back(activity)
        assertEquals("homeFragment", currentDestination(activity))
        assertShows(activity, "Start self-test")
        assertFalse(shown(activity).contains("Open trajectory"))
    }

    @Test
    fun aStoppedOrUnsentSelfTestSubmitsNothingAndWithoutConnectionItCannotStart() {
        val activity = startAtHome()
        click(activity, "Start self-test")
        click(activity, "Start self-test")

        // Going back from the first question stops the questionnaire and returns to the explanation.
        val (startedBy, questionnaire) = openQuestionnaire(activity)
        // leftButton on the first step ends the questionnaire; returnResult then checks it
        // finished and passes the result on.
        check(questionnaire.findViewById<View>(R.id.leftButton).performClick())
        settle(500)
        returnResult(activity, startedBy, questionnaire)
        assertEquals("selfTestExplanationFragment", currentDestination(activity))

        // Answers that cannot be sent are reported, and the questionnaire screen stays.
        click(activity, "Start self-test")
        // The connection is lost after the self-test has loaded and the questionnaire has started,
        // so only the submission fails.
        loseConnection()
        answerQuestionnaire(activity, listOf("Ja", "Always", 8, "Nee", "Never", 2, 6))
        // The failure shows only as a toast, read here through ShadowToast.
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
        assertEquals("questionnaireFragment", currentDestination(activity))
        assertTrue(backend.state.selfTestSubmissions.isEmpty())

        // A self-test that cannot be loaded says so, and cannot be started.
        back(activity)
        back(activity)
        assertEquals("homeFragment", currentDestination(activity))
        click(activity, "Start self-test")
        assertEquals("selfTestExplanationFragment", currentDestination(activity))
        // Without the backend the explanation screen cannot load the self-test, so it shows the
        // error and keeps its start button off.
        assertShows(activity, "Something went wrong")
        assertFalse(activity.findViewById<View>(R.id.startTestButton).isEnabled)
    }

    @Test
    fun complaintAreasOfferTheProblemAreasAndTheChatForAnotherComplaint() {
        val activity = startAtHome()
        click(activity, "Start self-test")
        // No screen of this version leads here; the screen opens at its destination once the self-test has loaded.
        AppRobolectric.navController(activity).navigate(R.id.complaintAreasFragment)
        settle(1000)
        // The areas are shown as sleep and stress, the same strings as their codes.
        assertShows(activity, "sleep", "stress", "My complaint is not listed")
        val next = activity.findViewById<View>(R.id.nextButton)
        // Next turns on only once an area is selected.
        assertFalse(next.isEnabled)
        clickItem(activity, "sleep", 100)
        assertTrue(next.isEnabled)
        click(activity, "Next")
        assertEquals("questionnaireFragment", currentDestination(activity))
        // The started intent is dropped: the questionnaire is opened only to check its first step,
        // and no result is returned.
        val (_, questionnaire) = openQuestionnaire(activity)
        assertTrue(texts(shownStep(questionnaire)).contains("Do you have trouble falling asleep?"))

        back(activity)
        assertEquals("complaintAreasFragment", currentDestination(activity))
        click(activity, "My complaint is not listed")
        // The other-complaint choice is a dialog destination, and its Start chat button leads to
        // the chat.
        assertEquals("otherComplaintAlertDialogFragment", currentDestination(activity))
        clickInDialog("Start chat")
        assertEquals("chatFragment", currentDestination(activity))
    }

    @Test
    fun currentTrajectoryOpensItsMirroModuleAndIsClosedThenListedInTheProfile() {
        val activity = startAtHome(trajectory = true)
        // Home shows the sleep trajectory that startAtHome stored.
        assertShows(activity, "Your trajectory Sleep better", "Open trajectory")

        click(activity, "Open trajectory")
        assertEquals("adviceFragment", currentDestination(activity))
        assertShows(activity, "Current trajectory", "Your sleep troubles you; the sleep course can help.", "Module: Sleep better", "Close trajectory")

        click(activity, "Read more")
        assertEquals("mirroDetailsFragment", currentDestination(activity))
        assertShows(activity, "Module: Sleep better", "Six short lessons on sleep habits and rest.")
        click(activity, "Go to the module")
        // The module login records the user with blog id 101, and the page opened next carries the
        // same id in its URL.
        assertEquals(listOf(userId to 101), backend.state.mirroSessions)
        // The page opens as a started activity; startsWith allows further parameters after the
        // blog id.
        val page = shadowOf(activity).nextStartedActivity ?: error("The Mirro page was not opened")
        assertTrue(page.dataString!!, page.dataString!!.startsWith(backend.baseUrl + "page/mirro?blogId=101"))

        back(activity)
        click(activity, "Close trajectory")
        // Keep it open cancels the dialog, so closedAt stays null.
        clickInDialog("Keep it open")
        assertEquals(null, backend.state.trajectories.single().closedAt)
        click(activity, "Close trajectory")
        // The dialog's title says the same as its confirm button.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming sets closedAt in backend state and returns home, where the self-test can be
        // started again.
        settle()
        assertTrue(backend.state.trajectories.single().closedAt != null)
        assertEquals("homeFragment", currentDestination(activity))
        assertShows(activity, "Start self-test")
        assertFalse(shown(activity).contains("Open trajectory"))

        // The profile lists the closed trajectory; it opens without the close button.
        openProfile(activity)
        clickItem(activity, "My trajectory")
        assertEquals("trajectoryListFragment", currentDestination(activity))
        // The title continues after "Sleep better - " with text the test does not fix; single
        // fails unless exactly one entry matches.
        val title = shown(activity).single { it.startsWith("Sleep better - ") }
        clickItem(activity, title)
        assertEquals("adviceFragment", currentDestination(activity))
        assertShows(activity, title, "Your sleep troubles you; the sleep course can help.")
        // Opened from the list, the closed trajectory's advice has no close button.
        assertFalse(shown(activity).contains("Close trajectory"))
    }

    @Test
    fun startingAnewFromHomeClosesTheCurrentTrajectoryFirst() {
        val activity = startAtHome(trajectory = true)
        click(activity, "Start self-test")
        // With a trajectory open, starting again first asks in a confirm dialog.
        assertEquals("selfTestConfirmDialog", currentDestination(activity))
        clickInDialog("Start self-test")
        assertEquals("selfTestExplanationFragment", currentDestination(activity))
        assertShows(activity, backend.state.selfTest.introduction)
        // Confirming closes the open trajectory before the explanation is shown.
        assertTrue(backend.state.trajectories.single().closedAt != null)

        // Left without taking the test, home no longer has a current trajectory.
        back(activity)
        assertEquals("homeFragment", currentDestination(activity))
        assertShows(activity, "Find out what suits you with a short self-test.", "Start self-test")
        assertFalse(shown(activity).contains("Open trajectory"))
    }

    @Test
    fun wipingTheSelfTestFromTheProfileClosesTheTrajectoryAndRemovesThemAll() {
        val activity = startAtHome(trajectory = true)
        openProfile(activity)
        clickItem(activity, "Clear self-test results")
        clickInDialog("Clear")
        // Clearing closes the open trajectory, and the list below shows it is no longer listed
        // either.
        assertTrue(backend.state.trajectories.single().closedAt != null)

        clickItem(activity, "My trajectory")
        assertEquals("trajectoryListFragment", currentDestination(activity))
        // Neither the trajectory's title nor a current-trajectory entry remains.
        assertFalse(shown(activity).any { it.startsWith("Sleep better") || it == "Current trajectory" })
        // Back twice: from the list to the profile, then to home.
        back(activity)
        back(activity)
        assertEquals("homeFragment", currentDestination(activity))
        assertFalse(shown(activity).contains("Open trajectory"))
    }

    @Test
    fun withoutConnectionTheMirroLoginAndClosingFailVisiblyAndTheTrajectoryStaysOpen() {
        val activity = startAtHome(trajectory = true)
        // The connection is lost after the trajectory was stored and the app launched, so only
        // later calls fail.
        loseConnection()
        click(activity, "Open trajectory")
        click(activity, "Read more")
        click(activity, "Go to the module")
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
        assertShows(activity, "Go to the module")
        // No page is started when the module login fails.
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        back(activity)
        click(activity, "Close trajectory")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        // Closing fails without the backend, so the advice screen stays with its close button and
        // home still offers the trajectory.
        assertEquals("adviceFragment", currentDestination(activity))
        assertShows(activity, "Close trajectory")
        back(activity)
        assertShows(activity, "Open trajectory")
    }

    @Test
    fun wipingAfterTheTrajectoryWasClosedStillRemovesItsHistory() {
        // The trajectory is closed through the use case before launch.
        val activity = startAtHome(trajectory = true, closed = true)
        openProfile(activity)
        clickItem(activity, "My trajectory")
        assertTrue(shown(activity).any { it.startsWith("Sleep better - ") })
        back(activity)
        clickItem(activity, "Clear self-test results")
        clickInDialog("Clear")
        clickItem(activity, "My trajectory")
        // Wiping after the close still empties the trajectory list.
        assertFalse(shown(activity).any { it.startsWith("Sleep better") })
    }
}
