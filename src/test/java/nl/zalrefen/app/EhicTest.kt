/*
 * Tests the EHIC step a foreign tourist meets before triage: uploading a card picture, or giving a
 * payment e-mail address without a card. startAtEhicUpload marks the registered user as
 * holiday_foreign_tourist in the backend profile and taps the chat button, which leads to the
 * upload screen. pickCard acts as the system document picker. It catches the ACTION_OPEN_DOCUMENT
 * request, writes the given bytes to a file in the app's pictures directory and returns that
 * file's FileProvider URI as the picker's result. Assertions then read the backend's stored
 * images, the customer's validated flag and the list of e-mails.
 */
package nl.zalrefen.app

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.EditText
import androidx.core.content.FileProvider
import backend.Backend
import java.io.File
import nl.selvilin.ui.MainActivity
import nl.selvilin.ui.R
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

/** EHIC card upload and payment e-mail: a foreign tourist's triage asks for the card first (triage state EHIC_REQUIRED). */
@RunWith(RobolectricTestRunner::class)
// Native graphics: the card picture is decoded to be shown, which legacy graphics can't do on SDK 35.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EhicTest {

    /**
     * Set by startAtEhicUpload in each test; tearDown reads it unconditionally.
     */
    private lateinit var backend: Backend
    private lateinit var userId: String

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    /** A registered foreign tourist (as onboarding told the backend), at home, who taps the chat button. */
    private fun startAtEhicUpload(): MainActivity {
        backend = AppRobolectric.startBackend()
        AppRobolectric.resetFileProvider()
        userId = AppRobolectric.registerUser(backend)
        // Written straight into the backend profile, so the backend treats this user as a foreign
        // tourist and the chat button leads to the card upload.
        backend.state.customers.getValue(userId).profile["customerOnboardingDetails"] = mapOf("customerEntryType" to "holiday_foreign_tourist")
        val activity = AppRobolectric.launch().get()
        settle()
        AppRobolectric.unlock(activity)
        // Tapped by id, then settled long enough for the triage start to reach the backend and
        // navigate.
        activity.findViewById<View>(R.id.chatButton).performClick()
        settle(2000)
        assertEquals("ehicUploadingFragment", currentDestination(activity))
        assertTrue(shown(activity).containsAll(listOf("Your EHIC card", "I have no EHIC card")))
        return activity
    }

    private fun shown(activity: Activity) = texts(activity.window.decorView)
    /**
     * The Next button lives inside the footer view; it is enabled only while a picture is chosen.
     */
    private fun nextEnabled(activity: Activity) = activity.findViewById<View>(R.id.footer).findViewById<View>(R.id.nextButton).isEnabled

    /**
     * An 8 by 8 RGB image encoded by ImageIO, so these bytes are a real JPEG that can be decoded
     * and shown.
     */
    private val jpeg: ByteArray = java.io.ByteArrayOutputStream().also {
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", it)
    }.toByteArray()

    /** Taps the card placeholder and picks [bytes] as a picture in the system picker. */
    private fun pickCard(activity: MainActivity, name: String, bytes: ByteArray) {
        activity.findViewById<View>(R.id.ehicPicture).performClick()
        settle(500)
        // The picture placeholder opens a choice dialog; the gallery entry starts the document
        // picker.
        clickInDialog("Choose from gallery", 500)
        // Robolectric records the Activity the app started for a result instead of running it.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        // Written under the app's external files directory so the FileProvider can serve it.
        val file = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name).apply { writeBytes(bytes) }
        // getUriForFile throws unless a provider with this authority covers the file's directory.
        val uri = FileProvider.getUriForFile(activity, "nl.zalrefen.app.android.fileprovider", file)
        // Hands the URI back to the app as a successful pick.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        settle(500)
    }

    @Test
    fun aCardPictureIsUploadedAndTheTriageGoesOn() {
        val activity = startAtEhicUpload()
        // With no picture chosen, Next stays disabled.
        assertFalse(nextEnabled(activity))

        // A picture past 5,000,000 bytes is refused.
        pickCard(activity, "large.jpg", ByteArray(5_000_001))
        assertTrue(shownDialog()?.let(::texts).orEmpty().contains("File too large"))
        clickInDialog("Cancel", 500)
        // Cancelling leaves no picture, so Next stays disabled.
        assertFalse(nextEnabled(activity))

        // A picture the backend does not recognise as a card is refused with a dialog; it can be removed.
        pickCard(activity, "blurred.jpg", "not a picture".toByteArray())
        assertTrue(nextEnabled(activity))
        clickItem(activity, "Next", 2000)
        // The dialog's texts are the failure message, so a wrong dialog shows what appeared
        // instead.
        assertTrue(shownDialog()?.let(::texts).toString(), shownDialog()?.let(::texts).orEmpty().contains("Card not recognised"))
        clickInDialog("OK", 500)
        // The refused upload does not mark the customer's card as validated.
        assertFalse(backend.state.customers.getValue(userId).ehicValidated)
        // The cancel button removes the picture, which disables Next again.
        activity.findViewById<View>(R.id.cancelImageButton).performClick()
        settle(300)
        assertFalse(nextEnabled(activity))

        pickCard(activity, "card.jpg", jpeg)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cancelImageButton).visibility)
        // The longer settle lets the upload finish and the triage start.
        clickItem(activity, "Next", 3000)
        assertEquals("triageStarterFragment", currentDestination(activity))
        assertTrue(shown(activity).contains("About this triage"))
        assertTrue(backend.state.customers.getValue(userId).ehicValidated)
        // Two uploads reached the backend: the refused one first, then the valid one; the
        // oversized pick never left the app.
        assertEquals(listOf(false, true), backend.state.ehicImages.map { it.validated })
        // The card's bytes arrive unchanged.
        assertEquals(jpeg.toList(), backend.state.ehicImages.last().bytes.toList())
    }

    @Test
    fun withoutACardAnEmailAddressIsAskedAndAnInvalidOneRefused() {
        val activity = startAtEhicUpload()
        clickItem(activity, "I have no EHIC card", 1000)
        // Without a card the user is asked for an e-mail address instead.
        assertEquals("submitPaymentEmailFragment", currentDestination(activity))
        assertTrue(shown(activity).contains("Your e-mail address"))

        val input = activity.findViewById<EditText>(R.id.input)
        // An address with no top-level domain, which the app refuses with a toast and keeps the
        // user on this screen.
        input.setText("anna@example")
        clickItem(activity, "Next", 1000)
        assertEquals("Please enter a valid email address.", ShadowToast.getTextOfLatestToast())
        assertEquals("submitPaymentEmailFragment", currentDestination(activity))
        // The refused address is never sent.
        assertTrue(backend.state.ehicEmails.isEmpty())

        input.setText("anna@example.org")
        clickItem(activity, "Next", 3000)
        assertEquals("triageStarterFragment", currentDestination(activity))
        assertTrue(shown(activity).contains("About this triage"))
        // The backend keeps user id and address pairs; exactly one was stored.
        assertEquals(listOf(userId to "anna@example.org"), backend.state.ehicEmails)
    }
}
