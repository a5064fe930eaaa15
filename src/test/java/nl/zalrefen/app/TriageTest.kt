/*
 * Tests the triage questionnaire. Each question is a step view in the triage screen's view slider,
 * answered through the UI and checked against the latest triage session in the fake backend's
 * state. startAtHome starts the backend, resets the file provider, registers a user and launches
 * and unlocks the app; startTriage then opens a triage from the home chat button. session is a
 * getter over the last stored triage, so after a new triage starts it refers to that one. Photos
 * are supplied by answering the activity's started-for-result intents with files written to the
 * app's external pictures directory. Other tests cover stopping with or without a reason, dialogs
 * the backend sends, an urgent answer, an edited BSN and a lost connection.
 */
package nl.zalrefen.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.caretakerMessage
import com.google.android.material.slider.Slider
import java.io.File
import java.time.LocalTime
import nl.selvilin.ui.MainActivity
import nl.selvilin.ui.R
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TriageTest {

    private lateinit var backend: Backend

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    private fun startAtHome(): MainActivity {
        backend = AppRobolectric.startBackend()
        AppRobolectric.resetFileProvider()
        AppRobolectric.registerUser(backend)
        val activity = AppRobolectric.launch().get()
        settle()
        AppRobolectric.unlock(activity)
        assertEquals("homeFragment", currentDestination(activity))
        return activity
    }

    private fun shown(activity: Activity) = texts(activity.window.decorView)
    private fun dialog() = shownDialog()?.let(::texts).orEmpty()

    /** The step view on screen: the last child of the triage's view slider. */
    private fun step(activity: Activity): View = activity.findViewById<ViewGroup>(R.id.viewSlider).let { it.getChildAt(it.childCount - 1) }
    /**
     * Next is looked up inside the footer view.
     */
    private fun nextEnabled(activity: Activity) = activity.findViewById<View>(R.id.footer).findViewById<View>(R.id.nextButton).isEnabled

    private fun type(activity: Activity, text: String) {
        // Writes into the current step's input field, so the step must have an R.id.input.
        step(activity).findViewById<EditText>(R.id.input).setText(text)
        settle(200)
    }

    /**
     * A getter: each read returns the last triage in backend state at that moment.
     */
    private val session get() = backend.state.triages.last()
    /**
     * getValue fails the test when the question has no answer; gives the answer's type and value
     * as a pair.
     */
    private fun answer(questionId: String) = session.answers.getValue(questionId).let { it.type to it.answer }

    /**
     * An 8×8 RGB image encoded as JPEG by ImageIO, far below the size limit and decodable when
     * shown.
     */
    private val jpeg: ByteArray = java.io.ByteArrayOutputStream().also {
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", it)
    }.toByteArray()

    /** Picks a photo ([bytes]) in the system picker the app opens from "Add a photo". */
    private fun pickFromGallery(activity: MainActivity, bytes: ByteArray = jpeg) {
        clickItem(activity, "Add a photo", 500)
        clickInDialog("Choose from gallery", 500)
        // The click must have started an activity for a result; its intent keys the answer sent
        // back.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        // The file is written to the app's external pictures directory and exposed through the
        // FileProvider authority, giving a content URI to return as the pick.
        val file = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "rash.jpg").apply { writeBytes(bytes) }
        val uri = FileProvider.getUriForFile(activity, "nl.zalrefen.app.android.fileprovider", file)
        // RESULT_OK with the URI as data answers the recorded request.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        settle(1000)
    }

    /** Takes a photo with the camera the app opens from "Add a photo": the camera writes it where the app asked. */
    private fun takePhoto(activity: MainActivity) {
        clickItem(activity, "Add a photo", 500)
        clickInDialog("Take a photo", 500)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        // The app supplies the output URI; the test writes the JPEG to the pictures-directory file
        // named by the URI's last segment, so the returned intent can be empty.
        val target = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), target.lastPathSegment!!).writeBytes(jpeg)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        settle(1000)
    }

    /**
     * The recycler in the current step; its child count is the number of photos shown.
     */
    private fun photos(activity: Activity) = step(activity).findViewById<RecyclerView>(R.id.recyclerView)

    // Native graphics: the photos are decoded to be shown, which legacy graphics can't do on SDK 35.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun triageFromHomeWalksEveryQuestionTypeAndHandsOverToTheChat() {
        val activity = startAtHome()
        click(activity, "Start chat", 2000)
        assertEquals("triageStarterFragment", currentDestination(activity))
        // Info: the first question of the backend's triage; passing it sends a skip.
        assertTrue(shown(activity).containsAll(listOf("About this triage", "A few questions help the caretaker help you quickly.")))
        // Passing the info step sends SKIP with an empty answer, as the checks at the end confirm.
        clickItem(activity, "Next", 1000)

        // Single choice: a tap answers.
        assertTrue(shown(activity).containsAll(listOf("Where is your complaint?", "Head", "Chest", "Something else")))
        // The tap answers and moves on; the checks at the end expect Head stored as 1L.
        clickItem(activity, "Head", 1000)

        // Multiple choice.
        assertTrue(shown(activity).containsAll(listOf("Do you also have any of these?", "Fever", "Nausea")))
        clickItem(activity, "Fever", 200)
        clickItem(activity, "Nausea", 200)
        clickItem(activity, "Next", 1000)

        // Slider: Next waits until the slider is moved.
        assertTrue(shown(activity).containsAll(listOf("How bad is the pain?", "No pain", "Worst imaginable")))
        assertFalse(nextEnabled(activity))
        // Setting the value in code counts as moving the slider; 5f is stored as 5L.
        step(activity).findViewById<Slider>(R.id.inputSlider).value = 5f
        settle(200)
        clickItem(activity, "Next", 1000)

        // Date picker: Next waits for a date.
        assertTrue(shown(activity).contains("Since when do you have the complaint?"))
        assertFalse(nextEnabled(activity))
        step(activity).findViewById<View>(R.id.inputEditText).performClick()
        settle(500)
        // OK accepts the picker's preselected date, so the end checks only the DATE type, not the
        // value.
        clickInDialog("OK", 500)
        clickItem(activity, "Next", 1000)

        // Yes/no.
        assertTrue(shown(activity).containsAll(listOf("Are you pregnant?", "Yes", "No")))
        // No is stored as 0L.
        clickItem(activity, "No", 1000)

        // Multi line, required: an empty or blank answer is refused.
        assertTrue(shown(activity).contains("Describe your complaint"))
        assertFalse(nextEnabled(activity))
        // Three spaces keep Next off: blank counts as empty.
        type(activity, "   ")
        assertFalse(nextEnabled(activity))
        type(activity, "Headache since Monday")
        clickItem(activity, "Next", 1000)

        // Single line.
        assertTrue(shown(activity).contains("Which medicines do you take?"))
        type(activity, "Paracetamol")
        clickItem(activity, "Next", 1000)

        // Image upload; previous goes back to the single line answer, which is sent again as it was.
        assertTrue(shown(activity).contains("Add a photo if it helps"))
        clickItem(activity, "Previous", 1000)
        assertTrue(shown(activity).containsAll(listOf("Which medicines do you take?", "Paracetamol")))
        // Previous moves the backend's current question back to medication, and the field still
        // holds Paracetamol.
        assertEquals("medication", session.current)
        clickItem(activity, "Next", 1000)
        assertEquals("SINGLE_LINE_DESCRIPTIVE" to "Paracetamol", answer("medication"))

        // A photo past 5,000,000 bytes is refused.
        pickFromGallery(activity, ByteArray(5_000_001))
        assertTrue(dialog().contains("File too large"))
        clickInDialog("Cancel", 500)
        // Cancel leaves no photo in the list.
        assertEquals(0, photos(activity).childCount)
        pickFromGallery(activity)
        takePhoto(activity)
        // One photo from the gallery and one from the camera; removing the first leaves one.
        assertEquals(2, photos(activity).childCount)
        photos(activity).getChildAt(0).findViewById<View>(R.id.cancelImageButton).performClick()
        settle(500)
        assertEquals(1, photos(activity).childCount)
        clickItem(activity, "Next", 3000)

        // The end: the app's finished dialog hands over to the chat.
        assertTrue(dialog().toString(), dialog().containsAll(listOf("Questionnaire finished", "Go to the chat")))
        clickInDialog("Go to the chat", 2000)
        assertEquals("chatFragment", currentDestination(activity))

        assertEquals("FINISHED", session.state)
        assertEquals("SKIP" to "", answer("intro"))
        // The selection answers are stored as numbers, Head as 1L and Fever and Nausea as 1L and
        // 2L.
        assertEquals("SINGLE_SELECTION" to 1L, answer("area"))
        assertEquals("MULTI_SELECTION" to listOf(1L, 2L), answer("symptoms"))
        assertEquals("SLIDER" to 5L, answer("pain"))
        assertEquals("BOOLEAN" to 0L, answer("pregnant"))
        assertEquals("DESCRIPTIVE" to "Headache since Monday", answer("describe"))
        assertEquals("DATE", answer("since").first)
        // Only the photo left after removing one is uploaded and sent with the answer.
        assertEquals(1, backend.state.triageImages.size)
        assertEquals(backend.state.triageImages.keys.toList(), session.answers.getValue("photo").imageIds)
        val messages = backend.state.conversations.getValue(session.conversationId).messages.mapNotNull { it.text }
        // Nine questions were answered: intro, area, symptoms, pain, since, pregnant, describe,
        // medication and photo.
        assertTrue(messages.toString(), messages.any { it.startsWith("Triage finished: 9 answers") })
    }

    private fun startTriage(activity: MainActivity) {
        // Opens the triage through home's chat button rather than by clicking a text.
        activity.findViewById<View>(R.id.chatButton).performClick()
        settle(2000)
    }

    private fun pressBack(activity: Activity, millis: Long = 500) {
        (activity as MainActivity).onBackPressedDispatcher.onBackPressed()
        settle(millis)
    }

    @Test
    fun stoppingAsksForAReasonOrHandsOverToTheChatWhereTheTriageStartsAgain() {
        val activity = startAtHome()
        startTriage(activity)
        clickItem(activity, "Next", 1000)

        // Back asks first; refusing the chat asks for a reason, which is sent with the stop.
        pressBack(activity)
        assertTrue(dialog().contains("Do you want to stop the questionnaire?"))
        clickInDialog("Yes, stop", 500)
        assertTrue(dialog().containsAll(listOf("Go to the chat?", "Do you want to continue in the chat instead?")))
        clickInDialog("No", 500)
        assertTrue(dialog().contains("Why do you stop?"))
        // The reason is typed into the dialog's input field before the stop is confirmed.
        shownDialog()!!.findViewById<EditText>(R.id.input).setText("I feel better already")
        clickInDialog("Yes, stop", 1500)
        assertEquals("homeFragment", currentDestination(activity))
        // The stop is stored on the session as the reason, wantsChat false and stopReason UNKNOWN,
        // and the state reads NOT_STARTED.
        assertEquals("NOT_STARTED", session.state)
        assertEquals(mapOf("reason" to "I feel better already", "wantsChat" to false, "stopReason" to "UNKNOWN"), session.stop)

        // A new triage; this time the stop goes to the chat.
        startTriage(activity)
        // Each start creates a new triage, so session now refers to the second one.
        assertEquals(2, backend.state.triages.size)
        pressBack(activity)
        clickInDialog("Yes, stop", 500)
        // Yes in the Go to the chat? dialog ends in the chat and stores WANTS_CHAT as the stop
        // reason.
        clickInDialog("Yes", 2000)
        assertEquals("chatFragment", currentDestination(activity))
        assertEquals(true, session.stop!!["wantsChat"])
        assertEquals("WANTS_CHAT", session.stop!!["stopReason"])

        // The caretaker asks for the triage in the chat: its button starts one there.
        backend.caretakerMessage(
            session.conversationId, "Please answer a few questions first.", "triage",
            mapOf("buttonText" to "Start the questionnaire", "complaintAreaTriage" to "HEAD", "isEnabled" to "true"),
        )
        // The message arrives from the backend rather than from a click, so the test waits until
        // its button text is shown.
        AppRobolectric.settleUntil { "Start the questionnaire" in shown(activity) }
        clickItem(activity, "Start the questionnaire", 2000)
        assertEquals("triageStarterFragment", currentDestination(activity))
        assertTrue(shown(activity).contains("About this triage"))
        assertEquals(3, backend.state.triages.size)
        // A third triage, started from the chat, takes the message's HEAD as its medical area.
        assertEquals("HEAD", session.medicalArea)
    }

    @Test
    fun dialogsFromTheBackendTheUrgencyWarningAndAnUnavailableService() {
        val activity = startAtHome()
        // Opening hours and triage availability sit on the customer's label, which the test
        // changes in place.
        val label = backend.state.labels.first { it.id == backend.state.customers.values.single().labelId }

        // Closed: the backend's dialog shows with its button.
        label.opensAt = LocalTime.MAX
        // With opensAt at MAX and closesAt at MIN, no time of day falls within the hours, so the
        // service is closed whatever the clock shows.
        label.closesAt = LocalTime.MIN
        startTriage(activity)
        assertTrue(dialog().toString(), dialog().contains("Closed"))
        clickInDialog("OK", 500)
        assertEquals("homeFragment", currentDestination(activity))
        // MIN to MAX covers the whole day, opening the service again for the rest of the test.
        label.opensAt = LocalTime.MIN
        label.closesAt = LocalTime.MAX

        // The service is down and the backend sends no dialog: the app's own.
        label.triageAvailable = false
        startTriage(activity)
        assertEquals("triageNotAvailableDialogFragment", currentDestination(activity))
        assertTrue(dialog().containsAll(listOf("Questionnaire not available", "OK")))
        clickInDialog("OK", 500)
        assertEquals("homeFragment", currentDestination(activity))
        // No triage session is created while the service is unavailable.
        assertTrue(backend.state.triages.isEmpty())
        label.triageAvailable = true

        // "Don't know" sends an uncertain answer; back on that question, an answer that ends the triage: the
        // backend's dialog, then home.
        startTriage(activity)
        clickItem(activity, "Next", 1000)
        // Skip on the area question stores UNCERTAIN with an empty answer and moves on.
        clickItem(activity, "Skip", 1000)
        assertTrue(shown(activity).contains("Do you also have any of these?"))
        assertEquals("UNCERTAIN" to "", answer("area"))
        clickItem(activity, "Previous", 1000)
        // This answer on the area question ends the triage, setting the session state to
        // FINISHED_TO_HOME.
        clickItem(activity, "My complaint is gone", 1500)
        assertTrue(dialog().containsAll(listOf("Good to hear", "OK")))
        clickInDialog("OK", 1000)
        assertEquals("homeFragment", currentDestination(activity))
        assertEquals("FINISHED_TO_HOME", session.state)

        // An urgent answer warns; going to the chat stops the triage for urgency.
        startTriage(activity)
        clickItem(activity, "Next", 1000)
        // Chest brings up the backend's urgency warning.
        clickItem(activity, "Chest", 1500)
        assertTrue(dialog().containsAll(listOf("Your complaint may be urgent", "Continue anyway", "Go to the chat")))
        clickInDialog("Go to the chat", 2000)
        assertEquals("chatFragment", currentDestination(activity))
        assertEquals("HIGH_URGENCY_CHAT", session.stop!!["stopReason"])
    }

    // BSN step: a valid number edited into an invalid one is not sent; the optional step is skipped instead.
    @Test
    fun aValidBsnEditedIntoAnInvalidOneIsNotSent() {
        val activity = startAtHome()
        startTriage(activity)
        clickItem(activity, "Next", 1000)
        clickItem(activity, "For someone else", 1000)
        assertTrue(shown(activity).contains("What is their citizen service number (BSN)?"))
        // Only the last text typed counts: the eight-digit edit is not sent, and the step goes out
        // as SKIP.
        type(activity, "111222333")
        type(activity, "11122233")
        clickItem(activity, "Next", 2000)
        assertEquals("SKIP" to "", answer("TRIAGEOTHER_BSN"))
    }

    @Test
    fun anAnswerThatDoesNotReachTheBackendShowsAnErrorAndStays() {
        val activity = startAtHome()
        startTriage(activity)
        // The backend is shut down after the triage has started, so only the Next call fails.
        backend.shutdown()
        clickItem(activity, "Next", 1500)
        assertEquals("The next question could not be loaded. Please try again.", ShadowToast.getTextOfLatestToast())
        assertTrue(shown(activity).contains("About this triage"))
        // Next stays enabled so the answer can be sent again.
        assertTrue(nextEnabled(activity))
    }
}
