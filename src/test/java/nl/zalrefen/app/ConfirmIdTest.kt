/*
 * Drives the identity confirmation flow under Robolectric against an in-process backend, whose
 * state the tests read to see what the app sent. Each test first calls startAtTheForm. It starts
 * the backend, registers a user and seeds a finished triage plus a caretaker message carrying a
 * confirm_id_data action. It then launches MainActivity and taps through the chat and the
 * explanation screen to the form. The type and chooseDocumentType helpers fill the form's inner
 * text views and settle after each change, and assertions read the customer's idConfirmation on
 * the backend. tearDown stops Koin and the backend after each test.
 */
package nl.zalrefen.app

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import backend.Backend
import backend.Conversation
import backend.TriageSession
import backend.caretakerMessage
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.LocalDate
import java.time.ZoneOffset
import nl.selvilin.config.DataConfigProvider
import nl.selvilin.db.dao.IdentificationDao
import nl.selvilin.domain.usecase.appointment.GetUserIdentificationDataUseCase
import nl.selvilin.ui.MainActivity
import nl.selvilin.ui.R
import nl.zalrefen.app.AppRobolectric.click
import nl.zalrefen.app.AppRobolectric.clickInDialog
import nl.zalrefen.app.AppRobolectric.currentDestination
import nl.zalrefen.app.AppRobolectric.settle
import nl.zalrefen.app.AppRobolectric.texts
import nl.zalrefen.app.AppRobolectric.viewWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The Robolectric runner lets real Activities, views and dialogs run in a plain JVM test.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmIdTest {

    /**
     * Set anew by startAtTheForm in each test; tearDown reads it unconditionally, so every test
     * must call startAtTheForm first.
     */
    private lateinit var backend: Backend
    private lateinit var userId: String
    /**
     * The chat the caretaker's confirm_id_data message is posted to.
     */
    private lateinit var conversation: Conversation

    /**
     * Clears the global Koin context that startAtTheForm and the assertions reach through
     * GlobalContext, then stops the backend.
     */
    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    @Test
    fun identityConfirmedFromAChatActionIsSentAndStoredEncrypted() {
        // Default config, so id data is required and the form's data is sent along (dataIncluded
        // true below).
        val activity = startAtTheForm()
        chooseDocumentType(activity, "Passport")
        type(activity, R.id.documentNumberField, "NX1234567")
        type(activity, R.id.firstNameField, "Anna")
        type(activity, R.id.lastNameField, "Jansen")
        type(activity, R.id.bsnField, "111222333")
        // The birth date comes from the date picker, which opens on today.
        check(field(activity, R.id.birthDateField).performClick())
        // Gives the date picker dialog time to show before its OK button is looked up.
        settle(1000)
        clickInDialog("OK")
        // Taken in UTC after the picker is confirmed, to compare with the date the app sent.
        val today = LocalDate.now(ZoneOffset.UTC)
        // The longer settle lets the confirmation reach the backend and the app navigate back to
        // the chat.
        click(activity, "Next", 2000)

        // idConfirmation stays null until the app posts one, so the non-null assertion fails the
        // test if nothing was sent.
        val sent = backend.state.customers.getValue(userId).idConfirmation!!
        // The fields are compared as one list, so a mismatch shows them all at once; the picked
        // label Passport is sent as the code passport.
        assertEquals(
            listOf("passport", "NX1234567", "Anna", "Jansen", "111222333", true),
            listOf(sent["idType"], sent["idNumber"], sent["firstName"], sent["lastName"], sent["bsn"], sent["dataIncluded"]),
        )
        // Only the date part is checked, because the sent value may carry a time after it; the
        // message argument shows the actual value on failure.
        assertTrue(sent["birthDate"].toString(), sent["birthDate"].toString().startsWith(today.toString()))
        // Back in the chat, the action is used up; the document number is stored encrypted.
        assertEquals("chatFragment", currentDestination(activity))
        // The action's button stays in the chat but is disabled once used.
        assertFalse(viewWithText(activity.window.decorView, "Confirm identity")!!.isEnabled)
        val koin = GlobalContext.get()
        // Reads the raw stored row on the io scheduler and blocks for it; its document number must
        // differ from what was typed.
        val stored = koin.get<IdentificationDao>().getUserIdentification().subscribeOn(Schedulers.io()).blockingGet()
        assertNotEquals("NX1234567", stored.documentNumber)
        // The use case returns the same record decoded, so the typed number comes back through it.
        assertEquals("NX1234567", koin.get<GetUserIdentificationDataUseCase>()().subscribeOn(Schedulers.io()).blockingGet().idNumber)
    }

    @Test
    fun formRefusesMissingAndInvalidFieldsAndShowsARefusal() {
        // A label that does not require id data: the details go to confirm-id.
        val activity = startAtTheForm(idDataRequired = false)
        // With nothing filled in, one Next shows all six field errors.
        click(activity, "Next")
        assertTrue(
            shown(activity).containsAll(
                listOf(
                    "Please choose a document type.", "Please enter the document number.", "Please enter your first name.",
                    "Please enter your last name.", "Please enter a valid date.", "Please enter your citizen service number.",
                )
            )
        )

        // A passport number has nine characters; a BSN passes the eleven-test.
        chooseDocumentType(activity, "Passport")
        // Seven characters, two short of a passport number's nine, so this field is refused.
        type(activity, R.id.documentNumberField, "NX12345")
        type(activity, R.id.firstNameField, "Anna")
        type(activity, R.id.lastNameField, "Jansen")
        // Typed directly rather than picked, day first: 01-02-1990 is later sent as 1990-02-01.
        type(activity, R.id.birthDateField, "01-02-1990")
        // A number the app's BSN check refuses.
        type(activity, R.id.bsnField, "123456780")
        click(activity, "Next")
        // Exactly these two errors: names and date pass, so the set holds only the document number
        // and the BSN.
        assertEquals(setOf("Please enter the document number.", "Please enter your citizen service number."), errors(activity).toSet())
        // A refused form sends nothing to the backend.
        assertNull(backend.state.customers.getValue(userId).idConfirmation)

        // A residence permit needs no valid BSN in the app, but the backend refuses the one given: the error is shown.
        chooseDocumentType(activity, "Residence permit")
        // A ten-digit number is accepted for a residence permit.
        type(activity, R.id.documentNumberField, "0123456789")
        // The app lets the BSN through for this type; the backend refuses it, so no field error
        // shows, only a generic toast, and the form stays open.
        click(activity, "Next", 2000)
        assertEquals(emptyList<String>(), errors(activity))
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        assertNull(backend.state.customers.getValue(userId).idConfirmation)
        assertEquals("confirmIdFormFragment", currentDestination(activity))

        // Clearing the BSN leaves the backend nothing to refuse; the submit button is now found by
        // the label Confirm appointment.
        type(activity, R.id.bsnField, "")
        click(activity, "Confirm appointment", 2000)
        val sent = backend.state.customers.getValue(userId).idConfirmation!!
        // The residence permit is sent as alien_id, the empty BSN as null, and dataIncluded is
        // false with id data not required.
        assertEquals(listOf("alien_id", "0123456789", null, false), listOf(sent["idType"], sent["idNumber"], sent["bsn"], sent["dataIncluded"]))
        // The day-first 01-02-1990 typed earlier arrives as 1990-02-01.
        assertTrue(sent["birthDate"].toString().startsWith("1990-02-01"))
        // A successful send leads back to the chat.
        assertEquals("chatFragment", currentDestination(activity))
    }

    /**
     * A registered user whose caretaker asks, in the chat, to confirm their identity; the action leads through the
     * explanation to the form.
     */
    private fun startAtTheForm(idDataRequired: Boolean = true): MainActivity {
        // Also sets up the Koin context the next lines read through GlobalContext.
        backend = AppRobolectric.startBackend()
        if (!idDataRequired) {
            // Needs the Koin context started above, and must run before launch so the app sees the
            // changed provider from the start.
            val config = GlobalContext.get().get<DataConfigProvider>()
            // Kotlin delegation forwards every member to the current provider except
            // isIdDataRequired; loading the module replaces the DataConfigProvider definition.
            loadKoinModules(module { single<DataConfigProvider> { object : DataConfigProvider by config { override val isIdDataRequired = false } } })
        }
        userId = AppRobolectric.registerUser(backend)
        conversation = backend.state.newConversation(backend.state.customers.getValue(userId))
        // A finished triage makes the chat button open the chat.
        backend.state.triages += TriageSession("triage-1", userId, conversation.id, null, null).apply { state = "FINISHED" }
        // The action type confirm_id_data turns this message into a button whose label is the
        // buttonText the next taps look for.
        backend.caretakerMessage(conversation.id, "Please confirm your identity.", "confirm_id_data", mapOf("buttonText" to "Confirm identity"))
        val activity = AppRobolectric.launch().get()
        settle()
        AppRobolectric.unlock(activity)
        // The longer settle lets the chat load the caretaker's message from the backend.
        click(activity, "Start chat", 3000)
        click(activity, "Confirm identity")
        assertEquals("confirmIdExplanationFragment", currentDestination(activity))
        assertTrue(shown(activity).containsAll(listOf("Confirm your identity", "How does it work?", "Terms and conditions")))
        click(activity, "Next")
        assertEquals("confirmIdFormFragment", currentDestination(activity))
        return activity
    }

    /**
     * All texts under the window's root view.
     */
    private fun shown(activity: MainActivity) = texts(activity.window.decorView)

    /** The error texts the form shows. */
    private fun errors(activity: MainActivity) = shown(activity).filter { it.startsWith("Please") }

    /**
     * Each form field is a compound view; the editable text sits inside it under the id
     * inputEditText.
     */
    private fun field(activity: MainActivity, id: Int): EditText = activity.findViewById<View>(id).findViewById(R.id.inputEditText)

    private fun type(activity: MainActivity, id: Int, text: String) {
        field(activity, id).setText(text)
        // Lets the form react to the new text, such as clearing or re-checking errors.
        settle(300)
    }

    /** Picks [label] from the document type drop-down, as its list does. */
    private fun chooseDocumentType(activity: MainActivity, label: String) {
        // The false argument skips filtering, so the text is set without opening the drop-down
        // list.
        activity.findViewById<View>(R.id.documentTypeField).findViewById<AutoCompleteTextView>(R.id.spinnerDropdown).setText(label, false)
        settle(300)
    }
}
