package nl.zalrefen.app

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import backend.Backend
import com.google.android.material.slider.Slider
import com.zenrelia.questionnaire.ui.QuestionnaireActivity
import io.reactivex.rxjava3.schedulers.Schedulers
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.domain.selftest.selftest.model.SelectedProblemArea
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

@RunWith(RobolectricTestRunner::class)
class SelfTestTest {

    private lateinit var backend: Backend
    private lateinit var userId: String

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    /** This app's config with the self-test switched on. */
    class SelfTestOnConfig(config: UiConfigProvider) : UiConfigProvider by config {
        override val isSelfTestAvailable = true
    }

    /** A registered user with the self-test on, unlocked at home; with [trajectory], one for sleep is open. */
    private fun startAtHome(trajectory: Boolean = false): MainActivity {
        backend = AppRobolectric.startBackend()
        userId = AppRobolectric.registerUser(backend)
        if (trajectory) startSleepTrajectory()
        val config = GlobalContext.get().get<UiConfigProvider>()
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
        val sleep = koin.get<GetSelfTestUseCase>()().subscribeOn(Schedulers.io()).blockingGet().problemAreas.first { it.code == "sleep" }
        val advice = koin.get<SelectProblemAreaUseCase>()(SelectedProblemArea(6, "sleep", 14)).subscribeOn(Schedulers.io()).blockingGet()
        koin.get<SaveTrajectoryUseCase>()(sleep.mirro, advice).subscribeOn(Schedulers.io()).blockingGet()
    }

    private fun shown(activity: Activity) = texts(activity.window.decorView)

    private fun assertShows(activity: Activity, vararg expected: String) {
        val shown = shown(activity)
        assertTrue("Expected ${expected.toList()} among $shown", shown.containsAll(expected.toList()))
    }

    /** An intent as the receiving side gets it: written to a parcel and read back. */
    private fun parcelled(intent: Intent): Intent {
        val parcel = Parcel.obtain()
        try {
            intent.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return Intent.CREATOR.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    /**
     * Runs the questionnaire the self-test started: a String answer picks that choice, an Int sets the slider; each
     * step then goes on with Next. The result goes back to [main] as Android would return it.
     */
    private fun answerQuestionnaire(main: MainActivity, answers: List<Any>): List<List<String>> {
        val started = shadowOf(main).nextStartedActivityForResult ?: error("No questionnaire started")
        val questionnaire = Robolectric.buildActivity(QuestionnaireActivity::class.java, parcelled(started.intent)).setup().get()
        settle(500)
        val steps = mutableListOf<List<String>>()
        answers.forEach { answer ->
            val container = questionnaire.findViewById<ViewGroup>(R.id.stepViewContainer)
            val step = container.getChildAt(container.childCount - 1)
            steps += texts(step)
            when (answer) {
                is String -> viewWithText(step, answer)!!.performClick()
                is Int -> step.findViewById<Slider>(R.id.inputSlider).value = answer.toFloat()
            }
            check(viewWithText(step, "Next")!!.performClick())
            settle(500)
        }
        assertTrue(questionnaire.isFinishing)
        val result = shadowOf(questionnaire)
        shadowOf(main).receiveResult(started.intent, result.resultCode, result.resultIntent?.let(::parcelled))
        settle()
        return steps
    }

    private fun openProfile(activity: Activity) {
        check(activity.findViewById<View>(R.id.toolbarView).findViewById<View>(R.id.rightButton).performClick())
        settle(1000)
        assertEquals("profileFragment", currentDestination(activity as MainActivity))
    }

    private fun back(activity: MainActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
    }

    @Test
    fun selfTestFromHomeThroughTheQuestionnaireToTheAdviceOfTheChosenArea() {
        val activity = startAtHome()
        assertShows(activity, "Find out what suits you with a short self-test.")

        click(activity, "Start self-test")
        assertEquals("selfTestExplanationFragment", currentDestination(activity))
        assertShows(activity, backend.state.selfTest.introduction)

        click(activity, "Start self-test")
        assertEquals("questionnaireFragment", currentDestination(activity))
        // Sleep: yes (3), always (3), tiredness 8; stress: no, never, workload 2; general 6.
        val steps = answerQuestionnaire(activity, listOf("Ja", "Always", 8, "Nee", "Never", 2, 6))
        assertTrue(steps[0].containsAll(listOf("Do you have trouble falling asleep?", "Ja", "Nee")))
        assertTrue(steps[1].containsAll(listOf("How often do you wake up at night?", "Never", "Sometimes", "Often", "Always")))
        assertTrue(steps[6].containsAll(listOf("How are you feeling overall?", "0", "10")))

        val submission = backend.state.selfTestSubmissions.single()
        assertEquals(userId, submission.userId)
        assertEquals(mapOf("sleep" to 14, "stress" to 2), submission.results)
        assertEquals(6, submission.generalQuestionScore)

        // Only the area with problems is offered.
        assertEquals("selfTestResultsFragment", currentDestination(activity))
        assertShows(activity, "Your results", "Module: Sleep better", "Online course on sleep")
        assertFalse(shown(activity).contains("Module: Less stress"))
        assertFalse(activity.findViewById<View>(R.id.completeSelfTestButton).isEnabled)
        clickItem(activity, "Module: Sleep better", 100)
        click(activity, "Finish self-test")

        assertEquals("adviceFragment", currentDestination(activity))
        assertShows(activity, "Your sleep troubles you; the sleep course can help.", "Module: Sleep better")
        val trajectory = backend.state.trajectories.single()
        assertEquals(listOf("sleep", 14, null), listOf(trajectory.problemAreaCode, trajectory.score, trajectory.closedAt))

        // Back on home the stored trajectory is offered.
        back(activity)
        assertEquals("homeFragment", currentDestination(activity))
        assertShows(activity, "Open trajectory")
    }

    @Test
    fun currentTrajectoryOpensItsMirroModuleAndIsClosedThenListedInTheProfile() {
        val activity = startAtHome(trajectory = true)
        assertShows(activity, "Your trajectory Sleep better", "Open trajectory")

        click(activity, "Open trajectory")
        assertEquals("adviceFragment", currentDestination(activity))
        assertShows(activity, "Current trajectory", "Your sleep troubles you; the sleep course can help.", "Module: Sleep better", "Close trajectory")

        click(activity, "Read more")
        assertEquals("mirroDetailsFragment", currentDestination(activity))
        assertShows(activity, "Module: Sleep better", "Six short lessons on sleep habits and rest.")
        click(activity, "Go to the module")
        assertEquals(listOf(userId to 101), backend.state.mirroSessions)
        val page = shadowOf(activity).nextStartedActivity ?: error("The Mirro page was not opened")
        assertTrue(page.dataString!!, page.dataString!!.startsWith(backend.baseUrl + "page/mirro?blogId=101"))

        back(activity)
        click(activity, "Close trajectory")
        clickInDialog("Keep it open")
        assertEquals(null, backend.state.trajectories.single().closedAt)
        click(activity, "Close trajectory")
        clickInDialog("Close trajectory")
        assertTrue(backend.state.trajectories.single().closedAt != null)
        assertEquals("homeFragment", currentDestination(activity))
        assertShows(activity, "Start self-test")
        assertFalse(shown(activity).contains("Open trajectory"))

        // The profile lists the closed trajectory; it opens without the close button.
        openProfile(activity)
        click(activity, "My trajectory")
        assertEquals("trajectoryListFragment", currentDestination(activity))
        val title = shown(activity).single { it.startsWith("Sleep better - ") }
        clickItem(activity, title)
        assertEquals("adviceFragment", currentDestination(activity))
        assertShows(activity, title, "Your sleep troubles you; the sleep course can help.")
        assertFalse(shown(activity).contains("Close trajectory"))
    }

    @Test
    fun startingAnewFromHomeClosesTheCurrentTrajectoryFirst() {
        val activity = startAtHome(trajectory = true)
        click(activity, "Start self-test")
        assertEquals("selfTestConfirmDialog", currentDestination(activity))
        clickInDialog("Start self-test")
        assertEquals("selfTestExplanationFragment", currentDestination(activity))
        assertShows(activity, backend.state.selfTest.introduction)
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
        click(activity, "Clear self-test results")
        clickInDialog("Clear")
        assertTrue(backend.state.trajectories.single().closedAt != null)

        click(activity, "My trajectory")
        assertEquals("trajectoryListFragment", currentDestination(activity))
        assertFalse(shown(activity).any { it.startsWith("Sleep better") || it == "Current trajectory" })
        back(activity)
        back(activity)
        assertEquals("homeFragment", currentDestination(activity))
        assertFalse(shown(activity).contains("Open trajectory"))
    }
}
