/*
 * Exercises the questionnaire library's default steps, both through QuestionnaireActivity and by
 * driving a LinearOrchestrator directly. The step fields are shared: start puts them after an info
 * step in a five-step questionnaire with no answers, launches the activity and waits. One test
 * runs to the end and reads the result intent; another checks how going backward follows only the
 * steps visited; the last covers skip, back and close. View helpers look inside the current step
 * view for per-step controls, while the skip, back and close buttons are found on the whole
 * activity.
 */
package nl.zalrefen.app

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.zenrelia.questionnaire.R
import com.zenrelia.questionnaire.domain.Questionnaire
import com.zenrelia.questionnaire.domain.StepWithAnswer
import com.zenrelia.questionnaire.domain.orchestrator.LinearOrchestrator
import com.zenrelia.questionnaire.domain.orchestrator.ProgressState
import com.zenrelia.questionnaire.domain.step.defaults.Choice
import com.zenrelia.questionnaire.domain.step.defaults.InfoStep
import com.zenrelia.questionnaire.domain.step.defaults.MultipleChoiceStep
import com.zenrelia.questionnaire.domain.step.defaults.NumericDoubleInputStep
import com.zenrelia.questionnaire.domain.step.defaults.SingleChoiceStep
import com.zenrelia.questionnaire.domain.step.defaults.TextInputStep
import com.zenrelia.questionnaire.ui.QuestionnaireActivity
import com.zenrelia.questionnaire.ui.QuestionnaireArgs
import com.zenrelia.questionnaire.ui.QuestionnaireResult
import nl.zalrefen.app.AppRobolectric.click
import nl.zalrefen.app.AppRobolectric.clickInDialog
import nl.zalrefen.app.AppRobolectric.clickItem
import nl.zalrefen.app.AppRobolectric.settle
import nl.zalrefen.app.AppRobolectric.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QuestionnaireLibraryTest {

    @After
    fun tearDown() = stopKoin()

    private val colour = SingleChoiceStep("colour", "Favourite colour?", null, false, listOf(Choice("Red"), Choice("Blue")))
    /**
     * Pets is the optional step here and colour is not, as the skip button's visibility shows in
     * skipBackAndCancel.
     */
    private val pets = MultipleChoiceStep("pets", "Which pets?", null, true, listOf(Choice("Cat"), Choice("Dog"), Choice("Fish")))
    /**
     * Values must lie between 0.5 and 2.5 and keep two decimals, so "3.1" is refused and "1,834"
     * is stored as 1.83.
     */
    private val height = NumericDoubleInputStep("height", "Your height in metres?", null, false, min = 0.5, max = 2.5, decimalPoints = 2)
    private val remark = TextInputStep("remark", "Any remark?", null, false)

    private fun start(): Activity {
        val steps = listOf(InfoStep("intro", "Welcome", "A short questionnaire"), colour, pets, height, remark)
        // Every step starts with no answer.
        val args = QuestionnaireArgs(Questionnaire("q1", "Library"), steps.map { StepWithAnswer(it, null) })
        val intent = QuestionnaireActivity.newIntent(RuntimeEnvironment.getApplication(), args)
        val activity = Robolectric.buildActivity(QuestionnaireActivity::class.java, intent).setup().get()
        settle(500)
        return activity
    }

    private fun shown(activity: Activity) = texts(activity.window.decorView)

    /**
     * Only the first child of the container, the current step's view, is searched, so ids like
     * nextButton resolve to that step's own controls.
     */
    private fun <T : View> Activity.shownView(id: Int): T =
        findViewById<android.view.ViewGroup>(R.id.stepViewContainer).getChildAt(0).findViewById(id)

    private fun type(activity: Activity, text: String) {
        activity.shownView<EditText>(R.id.input).setText(text)
        settle(100)
    }

    private fun result(activity: Activity): QuestionnaireResult? =
        shadowOf(activity).resultIntent?.getParcelableExtra("RESULT")

    @Test
    fun defaultStepsRunToTheEndAndReturnTheAnswers() {
        val activity = start()
        // The counter includes the info step, so there are five questions in all.
        assertTrue(shown(activity).containsAll(listOf("Question 1 of 5", "Welcome", "A short questionnaire")))

        click(activity, "Next", 600)
        assertTrue(shown(activity).containsAll(listOf("Question 2 of 5", "Favourite colour?", "Red", "Blue")))
        // Picking a single choice moves on without Next, so the pets step follows directly.
        clickItem(activity, "Blue", 600)

        assertTrue(shown(activity).containsAll(listOf("Question 3 of 5", "Which pets?")))
        val petsNext = activity.shownView<Button>(R.id.nextButton)
        // The same Next button is kept while choices are clicked, to show it turns enabled once at
        // least one is chosen.
        assertFalse(petsNext.isEnabled)
        clickItem(activity, "Cat", 100)
        clickItem(activity, "Fish", 100)
        assertTrue(petsNext.isEnabled)
        click(activity, "Next", 600)

        assertTrue(shown(activity).contains("Your height in metres?"))
        type(activity, "3.1")
        assertFalse("a value above max is refused", activity.shownView<Button>(R.id.nextButton).isEnabled)
        // A comma is accepted as the decimal separator.
        type(activity, "1,834")
        assertTrue(activity.shownView<Button>(R.id.nextButton).isEnabled)
        click(activity, "Next", 600)

        assertTrue(shown(activity).contains("Any remark?"))
        // Whitespace only counts as blank and keeps Next disabled.
        type(activity, "   ")
        assertFalse("a blank text is refused", activity.shownView<Button>(R.id.nextButton).isEnabled)
        type(activity, "All fine")
        click(activity, "Next", 600)

        // Next on the last step finishes the activity with RESULT_OK and a result extra.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = result(activity)!!
        assertEquals("q1", result.questionnaireId)
        // The info step is passed with skip(), so it stays in its place with no answer.
        assertEquals(
            listOf(
                "intro" to null,
                "colour" to SingleChoiceStep.Answer(Choice("Blue")),
                "pets" to MultipleChoiceStep.Answer(listOf(Choice("Cat"), Choice("Fish"))),
                "height" to NumericDoubleInputStep.Answer(1.83),
                "remark" to TextInputStep.Answer("All fine"),
            ),
            result.answerSet.answerMap.map { it.step.id to it.answer },
        )
    }

    @Test
    fun backFromAStepReachedByJumpingReturnsThroughTheStepsAnswered() {
        val steps = listOf(InfoStep("intro", "Welcome", "A short questionnaire"), colour, pets, height, remark)
        // The orchestrator is driven without any UI, and the listener keeps the latest progress
        // state.
        val orchestrator = LinearOrchestrator(steps.map { StepWithAnswer(it, null) })
        var state: ProgressState? = null
        orchestrator.setOnProgressStateUpdateListener { state = it.progress }
        orchestrator.skip(0)
        // This answer jumps over the next two steps.
        orchestrator.goForward(SingleChoiceStep.Answer(Choice("Blue"), 2))
        assertEquals("remark", (state as ProgressState.CurrentStep).step.id)
        orchestrator.goBackward()
        assertEquals("colour", (state as ProgressState.CurrentStep).step.id)
        orchestrator.goBackward()
        assertEquals("intro", (state as ProgressState.CurrentStep).step.id)
    }

    @Test
    fun skipBackAndCancel() {
        val activity = start()
        // One skip button serves every step; only its visibility changes.
        val skip = activity.findViewById<View>(R.id.skipButton)
        // The info step is optional, the colour step is not: only optional steps offer skip.
        assertEquals(View.VISIBLE, skip.visibility)
        click(activity, "Next", 600)
        assertEquals(View.GONE, skip.visibility)
        // Choosing Red moves on to the pets step.
        clickItem(activity, "Red", 600)

        // Skipping the optional pets step asks first; "No" stays, "Yes" moves on without an answer.
        assertEquals(View.VISIBLE, skip.visibility)
        skip.performClick()
        settle(300)
        clickInDialog("No", 300)
        assertTrue(shown(activity).contains("Which pets?"))
        skip.performClick()
        settle(300)
        clickInDialog("Yes", 600)
        assertTrue(shown(activity).contains("Your height in metres?"))

        // Back returns to the skipped step and then to the answered one, which keeps its answer.
        activity.findViewById<View>(R.id.backButton).performClick()
        settle(600)
        assertTrue(shown(activity).contains("Which pets?"))
        activity.findViewById<View>(R.id.backButton).performClick()
        settle(600)
        assertTrue(shown(activity).containsAll(listOf("Question 2 of 5", "Favourite colour?")))
        // Going back shows the earlier choice still selected.
        assertTrue(viewSelected(activity, "Red"))
        assertFalse(viewSelected(activity, "Blue"))

        // Back on the first step closes the questionnaire without a result.
        activity.findViewById<View>(R.id.backButton).performClick()
        settle(600)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.closeButton).visibility)
        // The close button ends with RESULT_CANCELED, no result extra and no toast.
        activity.findViewById<View>(R.id.closeButton).performClick()
        settle(300)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(null, result(activity))
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    /** Whether the choice row showing [text] is drawn selected. */
    private fun viewSelected(activity: Activity, text: String): Boolean {
        var view: View? = AppRobolectric.viewWithText(activity.window.decorView, text)
        // Climbs from the text view to the row that is a direct child of the RecyclerView, since
        // selection is drawn on the row; !! fails the test if the text or such a row is missing.
        while (view != null && view.parent !is androidx.recyclerview.widget.RecyclerView) view = view.parent as? View
        return view!!.isSelected
    }
}
