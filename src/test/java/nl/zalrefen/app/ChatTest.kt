/*
 * Drives the chat under Robolectric against an in-process Backend: sending, receipts, typing,
 * syncing after reopening, refused and retried messages, archived conversations, a dropped socket,
 * caretaker actions, links and attachments. Most tests call startAtHome, which fills the backend,
 * userId and conversation fields, then open the chat from home and act through views found by id
 * or text. Files offered to the app's pickers come from ChatFiles, which a test has to create
 * first for its authority. Assertions read backend.state directly, mostly through settleUntil,
 * since the app's network work finishes asynchronously.
 */
package nl.zalrefen.app

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.Conversation
import backend.Message
import backend.TriageSession
import backend.caretakerMessage
import backend.caretakerReceives
import backend.caretakerTyping
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import nl.selvilin.domain.model.chat.ActionType
import nl.selvilin.ui.MainActivity
import nl.selvilin.ui.R
import nl.selvilin.ui.chat.ChatAdapter
import nl.selvilin.ui.chat.ChatClickListener
import nl.selvilin.ui.utilities.CustomTabsURLSpan
import nl.zalrefen.app.AppRobolectric.click
import nl.zalrefen.app.AppRobolectric.currentDestination
import nl.zalrefen.app.AppRobolectric.settle
import nl.zalrefen.app.AppRobolectric.settleUntil
import nl.zalrefen.app.AppRobolectric.texts
import nl.zalrefen.app.AppRobolectric.viewWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatTest {

    private lateinit var backend: Backend
    private lateinit var userId: String
    private lateinit var conversation: Conversation

    @After
    fun tearDown() {
        // Undoes any TestScheduler a test installed as the computation scheduler, so the next test
        // runs its timers normally.
        RxJavaPlugins.setComputationSchedulerHandler(null)
        stopKoin()
        // The adapter-only test never calls startAtHome, so the backend is shut down only when it
        // was set.
        if (::backend.isInitialized) backend.shutdown()
    }

    /** A registered user who went through the triage before, so the chat button leads to the chat; unlocked at home. */
    private fun startAtHome(): MainActivity {
        backend = AppRobolectric.startBackend()
        userId = AppRobolectric.registerUser(backend)
        conversation = backend.state.newConversation(backend.state.customers.getValue(userId))
        backend.state.triages += TriageSession("triage-1", userId, conversation.id, null, null).apply { state = "FINISHED" }
        // Lock-manager and file-provider state are reset before launch so nothing from an earlier
        // test carries into this one.
        AppRobolectric.resetLockManager()
        AppRobolectric.resetFileProvider()
        val activity = AppRobolectric.launch().get()
        settle()
        AppRobolectric.unlock(activity)
        assertEquals("homeFragment", currentDestination(activity))
        return activity
    }

    private fun shown(activity: MainActivity) = texts(activity.window.decorView)

    private fun type(activity: MainActivity, text: String) {
        // Sets the input text directly and settles, which is enough for the app to report the user
        // as typing.
        activity.findViewById<EditText>(R.id.messageInput).setText(text)
        settle(500)
    }

    private fun send(activity: MainActivity, text: String, millis: Long = 1500) {
        type(activity, text)
        // check() fails unless the send button's click listener ran.
        check(activity.findViewById<View>(R.id.sendMessageButton).performClick())
        settle(millis)
    }

    /** The status icon shown beside the sent message [text]. */
    private fun statusIcon(activity: MainActivity, text: String): Int {
        // Finds the message by its text, then the status image in the same parent row; the id of
        // the drawable it was made from tells the status.
        val message = viewWithText(activity.window.decorView, text) ?: error("\"$text\" is not shown")
        val icon = (message.parent as View).findViewById<ImageView>(R.id.messageStatusImage)
        return shadowOf(icon.drawable).createdFromResId
    }

    @Test
    fun chatFromHomeSendsReceivesAndSyncsMessages() {
        val activity = startAtHome()
        click(activity, "Start chat", 3000)
        assertEquals("chatFragment", currentDestination(activity))
        assertTrue(shown(activity).containsAll(listOf("We are online", "Today", WELCOME)))

        // The user's typing reaches the caretakers; sending stops it.
        type(activity, "Hello nurse")
        // The backend sees the user typing once this conversation's typing set holds only this
        // user.
        settleUntil { conversation.typing == setOf(userId) }
        // Captured before sending, to show sending the user's own message leaves the read marker
        // where it was.
        val readAtOpen = conversation.readByCustomer
        send(activity, "Hello nurse")
        settleUntil { conversation.messages.isNotEmpty() && conversation.typing.isEmpty() }
        assertEquals(listOf("Hello nurse"), conversation.messages.map { it.text })
        assertEquals(userId, conversation.messages.single().userId)
        assertTrue(conversation.typing.isEmpty())
        // The history now ends with the user's own message, so nothing new is marked read.
        assertEquals(readAtOpen, conversation.readByCustomer)
        // Right after sending, the icon shows pending until the backend reports the caretaker
        // received it.
        assertEquals(R.drawable.mi_ic_message_pending, statusIcon(activity, "Hello nurse"))

        backend.caretakerReceives(conversation.id)
        // A plain receipt turns the icon to sent; a receipt with read = true turns it to received.
        settleUntil { statusIcon(activity, "Hello nurse") == R.drawable.mi_ic_message_sent }
        backend.caretakerReceives(conversation.id, read = true)
        settleUntil { statusIcon(activity, "Hello nurse") == R.drawable.mi_ic_message_received }

        // The caretaker types, then answers on the conversation's topic; the open chat marks it read.
        backend.caretakerTyping(conversation.id, true)
        // The typing row is matched by its ending, since its start names the caretaker.
        settleUntil { shown(activity).any { it.endsWith("is typing…") } }
        backend.caretakerTyping(conversation.id, false)
        val answer = backend.caretakerMessage(conversation.id, "How can I help?")
        // The caretaker's name line carries the answer's creation time in the device zone as
        // HH:mm, built by time().
        settleUntil { shown(activity).containsAll(listOf("How can I help?", "Anna de Vries at ${time(answer.created)}")) }
        assertFalse(shown(activity).any { it.endsWith("is typing…") })
        // The open chat moves readByCustomer up to at least the answer's creation time.
        settleUntil { !conversation.readByCustomer!!.isBefore(answer.created) }

        // A message that comes while the chat is closed is synced when it opens again; the history is kept.
        check(activity.findViewById<View>(R.id.leftButton).performClick())
        settle(1000)
        assertEquals("homeFragment", currentDestination(activity))
        // Posted while the chat is closed, so it can reach the screen only through the sync run
        // when the chat opens again.
        backend.caretakerMessage(conversation.id, "Are you still there?")
        click(activity, "Resume chat", 3000)
        assertEquals("chatFragment", currentDestination(activity))
        settleUntil { shown(activity).containsAll(listOf("Hello nurse", "How can I help?", "Are you still there?")) }
    }

    @Test
    fun refusedMessagesShowNotDeliveredAndAreRetriedAndAnArchivedConversationIsReplaced() {
        // The provider is created for the ChatFiles authority so the document uri given to the
        // picker can be resolved.
        Robolectric.buildContentProvider(ChatFiles::class.java).create(ChatFiles.AUTHORITY)
        val activity = startAtHome()
        click(activity, "Start chat", 3000)

        // The backend does not know the conversation: the message and a document are refused and shown as not delivered.
        synchronized(backend.state) { backend.state.conversations.remove(conversation.id) }
        send(activity, "First")
        settleUntil { shown(activity).containsAll(listOf("First", "Not delivered")) }
        assertEquals(R.drawable.mi_ic_message_failed, statusIcon(activity, "First"))
        chooseAttachment(activity, "Upload a document")
        answerPicker(activity, Intent.ACTION_OPEN_DOCUMENT, Intent().setData(ChatFiles.add("letter.pdf", "application/pdf", PDF)))
        // An empty text sends the picked document alone, which is refused too and gives a second
        // "Not delivered".
        send(activity, "")
        settleUntil { shown(activity).count { it == "Not delivered" } == 2 }

        // When the chat opens again, its sync sends the failed message.
        synchronized(backend.state) { backend.state.conversations[conversation.id] = conversation }
        check(activity.findViewById<View>(R.id.leftButton).performClick())
        settle(1000)
        click(activity, "Resume chat", 3000)
        settleUntil { conversation.messages.size == 2 && !shown(activity).contains("Not delivered") }
        // Compared as a set, so the check does not rely on the order the retries arrive; the
        // document's message has no text.
        assertEquals(setOf("First", null), conversation.messages.map { it.text }.toSet())
        assertEquals("application/pdf", conversation.messages.single { it.text == null }.attachment!!.contentType)
        // After a successful retry the row shows pending, as any freshly sent message does.
        assertEquals(R.drawable.mi_ic_message_pending, statusIcon(activity, "First"))

        // The caretakers archived the conversation: the refused message makes the app start a new one, where it is sent.
        conversation.status = "archived"
        send(activity, "Second")
        // The newest conversation is taken as the last value of the map; the test waits until it
        // has a message.
        settleUntil { backend.state.conversations.values.last().messages.isNotEmpty() }
        val newConversation = backend.state.conversations.values.last()
        assertEquals("open", newConversation.status)
        // The archived conversation keeps its two messages; the refused "Second" goes only to the
        // new, open one.
        assertEquals(2, conversation.messages.size)
        assertEquals(listOf("Second"), newConversation.messages.map { it.text })
        settleUntil { statusIcon(activity, "Second") == R.drawable.mi_ic_message_pending }
        // A caretaker answer in the new conversation reaches the open chat, so it now listens to
        // that conversation.
        backend.caretakerMessage(newConversation.id, "Welcome back")
        settleUntil { shown(activity).contains("Welcome back") }
    }

    @Test
    fun aFailedDocumentWhoseFileIsGoneDoesNotStopTheOtherFailedMessagesFromBeingRetried() {
        Robolectric.buildContentProvider(ChatFiles::class.java).create(ChatFiles.AUTHORITY)
        val activity = startAtHome()
        click(activity, "Start chat", 3000)

        // A document and then a message are refused; the app's copy of the document is deleted before the retry.
        synchronized(backend.state) { backend.state.conversations.remove(conversation.id) }
        chooseAttachment(activity, "Upload a document")
        answerPicker(activity, Intent.ACTION_OPEN_DOCUMENT, Intent().setData(ChatFiles.add("letter.pdf", "application/pdf", PDF)))
        send(activity, "")
        settleUntil { shown(activity).contains("Not delivered") }
        send(activity, "After the letter")
        settleUntil { shown(activity).count { it == "Not delivered" } == 2 }
        // Deletes the app's stored copies of the picked PDF, so the document's retry has no file
        // to send; check() fails if a delete fails.
        activity.filesDir.listFiles { file -> file.extension == "pdf" }!!.forEach { check(it.delete()) }

        // When the chat opens again, its sync still sends the message.
        synchronized(backend.state) { backend.state.conversations[conversation.id] = conversation }
        check(activity.findViewById<View>(R.id.leftButton).performClick())
        settle(1000)
        click(activity, "Resume chat", 3000)
        settleUntil { conversation.messages.isNotEmpty() }
        // Only the text message arrives; the document whose file is gone does not block it.
        assertEquals(listOf("After the letter"), conversation.messages.map { it.text })
    }

    @Test
    fun chatHistoryFetchesWhatTheArchivedConversationMissedBeforeTheNewOnesLastMessage() {
        val activity = startAtHome()
        click(activity, "Start chat", 3000)
        send(activity, "First")
        settleUntil { conversation.messages.size == 1 }
        // Archiving after the first message makes the next send open a new conversation.
        conversation.status = "archived"
        send(activity, "Second")
        settleUntil { statusIcon(activity, "Second") == R.drawable.mi_ic_message_pending }
        val newConversation = backend.state.conversations.values.last()

        // A caretaker's late answer in the archived conversation that the app did not get live, then one in the new conversation.
        synchronized(backend.state) {
            val caretaker = backend.state.caretakers.first()
            // Added straight to the backend state under its lock instead of through
            // caretakerMessage, so the app gets no live notice of it.
            conversation.messages += Message("late-1", conversation.id, caretaker.eventTypeId, caretaker.fullName, "employee", LocalDateTime.now(ZoneOffset.UTC), "Late answer")
        }
        settle(500)
        backend.caretakerMessage(newConversation.id, "Welcome back")
        settleUntil { shown(activity).contains("Welcome back") }

        // The chat history, opened from the profile, fetches the late answer of the archived conversation.
        check(activity.findViewById<View>(R.id.leftButton).performClick())
        settle(1000)
        // The toolbar's right button opens the profile, where the chat history is listed.
        check(activity.findViewById<View>(R.id.toolbarView).findViewById<View>(R.id.rightButton).performClick())
        settle(1000)
        AppRobolectric.clickItem(activity, "Chat history", 2000)
        // The history fetches the archived conversation's late answer that the live chat never
        // showed.
        settleUntil { shown(activity).contains("Late answer") }
    }

    @Test
    fun aDroppedSocketShowsOfflineAndTheHeartbeatCheckReconnects() {
        val timer = TestScheduler()
        // Installed before startAtHome so the chat's 30-second check is scheduled on this
        // TestScheduler and runs only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler { timer }
        val activity = startAtHome()
        click(activity, "Start chat", 3000)
        assertTrue(shown(activity).contains("We are online"))

        backend.stomp.stop()
        // Stopping and restarting the stomp server drops the app's connection while the server
        // itself stays reachable.
        backend.stomp.start()
        settleUntil { shown(activity).contains("Offline") }
        backend.caretakerMessage(conversation.id, "Lost")
        settle(1000)
        // A message sent while the chat is offline does not reach the screen.
        assertFalse(shown(activity).contains("Lost"))

        // Without heartbeats the 30-second check sets the chat up again: it syncs and listens live again.
        timer.advanceTimeBy(30, TimeUnit.SECONDS)
        settleUntil { shown(activity).contains("Lost") }
        settle(1000)
        backend.caretakerMessage(conversation.id, "Live again")
        settleUntil { shown(activity).contains("Live again") }
    }

    @Test
    fun actionsFromTheCaretakerLeadWhereTheirTypeSays() {
        val activity = startAtHome()
        click(activity, "Start chat", 3000)
        // The survey's url has no scheme; the test expects it opened with https added.
        backend.caretakerMessage(conversation.id, "How did we do?", "survey", mapOf("buttonText" to "Fill in the survey", "url" to "survey.example.org/s/1"))
        backend.caretakerMessage(conversation.id, "Please confirm the appointment.", "confirm_appointment", mapOf("buttonText" to "Confirm appointment"))
        settleUntil { shown(activity).containsAll(listOf("How did we do?", "Please confirm the appointment.")) }

        // A survey opens its link in a custom tab, made https when it has no scheme; the chat stays.
        click(activity, "Fill in the survey")
        assertEquals("https://survey.example.org/s/1", shadowOf(activity).nextStartedActivity.dataString)
        // Opening the survey starts another activity and leaves the chat as the current
        // destination.
        assertEquals("chatFragment", currentDestination(activity))

        click(activity, "Confirm appointment")
        // The confirm action navigates inside the app rather than starting another activity.
        assertEquals("confirmIdExplanationFragment", currentDestination(activity))
    }

    @Test
    fun aLinkInAMessageOpensOnceInACustomTab() {
        val activity = startAtHome()
        click(activity, "Start chat", 3000)
        backend.caretakerMessage(conversation.id, "Read https://example.org/sleep first.")
        settleUntil { shown(activity).contains("Read https://example.org/sleep first.") }

        // The message's link span is found and clicked directly; it must be the only
        // CustomTabsURLSpan in the text.
        val message = viewWithText(activity.window.decorView, "Read https://example.org/sleep first.") as TextView
        (message.text as Spanned).getSpans(0, message.text.length, CustomTabsURLSpan::class.java).single().onClick(message)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("https://example.org/sleep", started.dataString)
        // The custom tab intent carries a session extra; a second nextStartedActivity of null
        // shows exactly one activity was started.
        assertTrue(started.hasExtra(CustomTabsIntent.EXTRA_SESSION))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theTypingRowComesAndGoesOverTheEmptyListsPlaceholders() {
        // The chat's list is empty only while its history loads, too briefly to time a caretaker's typing, so the
        // chat's adapter is shown here in a list of its own.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val adapter = ChatAdapter(object : ChatClickListener {
            override fun onActionClicked(actionType: ActionType, actionId: String, vararg medicalAreas: String?) = Unit
            override fun onImageClicked(imageUri: Uri) = Unit
        }) {}
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        activity.setContentView(list)
        // Each call settles, then lists the class names of the view holders currently laid out in
        // the list.
        val rows = {
            settle(500)
            (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)).javaClass.simpleName }
        }
        // An empty list shows four placeholder rows.
        assertEquals(List(4) { "ChatPlaceholderViewHolder" }, rows())

        // A stop without a typing row changes nothing; the typing row takes the placeholders' place and gives it back.
        adapter.stopTypingAnimation()
        // Stopping with no typing row shown leaves the four placeholders as they were.
        assertEquals(List(4) { "ChatPlaceholderViewHolder" }, rows())
        adapter.showTypingAnimation()
        // While typing is shown, one typing row replaces all the placeholders; stopping brings all
        // four back.
        assertEquals(listOf("ChatTypingViewHolder"), rows())
        adapter.stopTypingAnimation()
        assertEquals(List(4) { "ChatPlaceholderViewHolder" }, rows())
    }

    /** Opens the attachment sheet from the chat's input bar and picks [option] in it. */
    private fun chooseAttachment(activity: MainActivity, option: String) {
        check(activity.findViewById<View>(R.id.addAttachmentButton).performClick())
        settle(500)
        AppRobolectric.clickInDialog(option)
    }

    /** Answers the picker or camera the app started, as the other app would, with [data]. */
    private fun answerPicker(activity: MainActivity, expectedAction: String, data: Intent? = null): Intent {
        // Takes the next started-for-result intent, failing if none was started, checks its action
        // and answers it with RESULT_OK and data.
        val started = shadowOf(activity).nextStartedActivityForResult ?: error("No picker started")
        assertEquals(expectedAction, started.intent.action)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
        settle(1000)
        return started.intent
    }

    /**
     * Counts the attachments waiting in the input bar, read from the image list's adapter.
     */
    private fun attachedCount(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.imageRecycler).adapter!!.itemCount

    @Test
    fun photosFromGalleryAndCameraAndADocumentAreUploadedAndShown() {
        Robolectric.buildContentProvider(ChatFiles::class.java).create(ChatFiles.AUTHORITY)
        val activity = startAtHome()
        click(activity, "Start chat", 3000)

        chooseAttachment(activity, "Choose from gallery")
        val gallery = answerPicker(activity, Intent.ACTION_OPEN_DOCUMENT, Intent().setData(ChatFiles.add("rash.png", "image/png", PNG)))
        // The gallery picker is restricted to these three image MIME types, in this order.
        assertEquals(listOf("image/jpeg", "image/png", "image/jpg"), gallery.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())

        chooseAttachment(activity, "Take a photo")
        // Peeked, not taken, so answerPicker can still take the same camera intent afterwards.
        val camera = shadowOf(activity).peekNextStartedActivityForResult().intent
        @Suppress("DEPRECATION")
        val target = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera's part is played by writing the photo's bytes to the output uri the app
        // passed in EXTRA_OUTPUT.
        activity.contentResolver.openOutputStream(target)!!.use { it.write(JPEG) }
        answerPicker(activity, MediaStore.ACTION_IMAGE_CAPTURE)

        chooseAttachment(activity, "Upload a document")
        answerPicker(activity, Intent.ACTION_OPEN_DOCUMENT, Intent().setData(ChatFiles.add("letter.pdf", "application/pdf", PDF)))
        // Three picks give three attachments waiting to be sent.
        assertEquals(3, attachedCount(activity))

        send(activity, "Photos and the letter")
        // Sending clears the waiting attachments straight away.
        assertEquals(0, attachedCount(activity))
        settleUntil { conversation.messages.size == 3 && shown(activity).contains("letter.pdf") }
        // One upload per file, in the order they were added; the text goes with the last.
        val uploads = conversation.messages.map { it.attachment!! }
        assertEquals(listOf("image/png", "image/jpeg", "application/pdf"), uploads.map { it.contentType })
        // Each upload holds exactly the bytes given to ChatFiles or written to the camera's uri.
        assertEquals(listOf(PNG, JPEG, PDF).map { it.toList() }, uploads.map { it.bytes.toList() })
        assertEquals(listOf(null, null, "Photos and the letter"), conversation.messages.map { it.text })
        assertTrue(shown(activity).containsAll(listOf("letter.pdf", "Photos and the letter")))

        // A photo in the history opens full screen.
        val photo = activity.findViewById<RecyclerView>(R.id.recyclerView).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.mapNotNull { it.findViewById<ImageView>(R.id.messageImage) }.first()
        }
        // The first row in the history with a message image is clicked; check() fails unless its
        // listener ran.
        check(photo.performClick())
        settle(1000)
        assertEquals("viewImageDialogFragment", currentDestination(activity))
    }

    private fun picked(vararg uris: Uri) = Intent().apply {
        // The first uri starts the ClipData and the rest are added as items; at least one uri has
        // to be passed.
        clipData = ClipData.newRawUri(null, uris.first()).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
    }

    /**
     * Fails the test if no dialog is shown rather than returning empty texts.
     */
    private fun dialogTexts() = texts(AppRobolectric.shownDialog() ?: error("No dialog shown"))

    @Test
    fun filesOfAnotherTypeOrPastTheSizeOrCountAreRefusedWithAnErrorDialog() {
        Robolectric.buildContentProvider(ChatFiles::class.java).create(ChatFiles.AUTHORITY)
        val activity = startAtHome()
        click(activity, "Start chat", 3000)

        // One file of a type not allowed refuses the whole pick; the dialog offers to choose again.
        chooseAttachment(activity, "Choose from gallery")
        // Two files in one pick, one of them a zip; the whole pick is refused, so no attachment is
        // added.
        answerPicker(activity, Intent.ACTION_OPEN_DOCUMENT, picked(ChatFiles.add("mole.jpg", "image/jpeg"), ChatFiles.add("notes.zip", "application/zip")))
        assertEquals("imageErrorAlertDialogFragment", currentDestination(activity))
        assertTrue(dialogTexts().containsAll(listOf("File type not supported", "This file type is not supported. Please choose an image or a PDF document.")))
        assertEquals(0, attachedCount(activity))
        AppRobolectric.clickInDialog("Choose another file")
        // Choosing another file returns to the attachment sheet, where the gallery option is
        // clicked again.
        assertEquals("sendImageChoiceFragment", currentDestination(activity))

        // A file past 5,000,000 bytes is refused too.
        AppRobolectric.clickInDialog("Choose from gallery")
        // 5,000,001 bytes is one byte past the 5,000,000-byte limit the test comment names.
        answerPicker(activity, Intent.ACTION_OPEN_DOCUMENT, Intent().setData(ChatFiles.add("scan.jpg", "image/jpeg", ByteArray(5_000_001))))
        assertTrue(dialogTexts().containsAll(listOf("File too large", "This file is too large. Please choose a smaller file.")))
        assertEquals(0, attachedCount(activity))
        AppRobolectric.clickInDialog("Choose another file")

        // Five files are allowed; a sixth is refused and the five stay.
        AppRobolectric.clickInDialog("Choose from gallery")
        // Five files in one pick are all accepted.
        answerPicker(activity, Intent.ACTION_OPEN_DOCUMENT, picked(*(1..5).map { ChatFiles.add("photo$it.jpg", "image/jpeg") }.toTypedArray()))
        assertEquals(5, attachedCount(activity))
        chooseAttachment(activity, "Choose from gallery")
        answerPicker(activity, Intent.ACTION_OPEN_DOCUMENT, Intent().setData(ChatFiles.add("photo6.jpg", "image/jpeg")))
        assertTrue(dialogTexts().containsAll(listOf("Too many files", "You can add at most 5 files.")))
        // Canceling the error dialog returns to the chat with the five attachments kept and
        // nothing sent.
        AppRobolectric.clickInDialog("Cancel")
        assertEquals("chatFragment", currentDestination(activity))
        assertEquals(5, attachedCount(activity))
        assertTrue(conversation.messages.isEmpty())

        // A second tap on a row's remove button before the list has moved removes nothing more.
        val close = activity.findViewById<RecyclerView>(R.id.imageRecycler).getChildAt(0).findViewById<View>(R.id.closeButton)
        // Both taps come before any settling, so the second lands on the same row before the list
        // updates; only one attachment is removed.
        repeat(2) { close.performClick() }
        settle(500)
        assertEquals(4, attachedCount(activity))
    }

    /** A backend time (UTC) as the chat shows it, in the device's zone. */
    private fun time(created: LocalDateTime) =
        created.atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("HH:mm"))

    private companion object {
        // Fixed byte contents for each picked file, compared byte for byte with what the backend
        // received.
        val PNG = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)
        val JPEG = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 4, 5, 6)
        val PDF = "%PDF-1.4 letter".toByteArray()
        // The welcome text the chat shows when it opens, asserted among the shown texts.
        const val WELCOME = "Welcome! Send us a message and a nurse will answer you as soon as possible."
    }
}
