package nl.zalrefen.app

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import backend.Backend
import backend.Conversation
import backend.TriageSession
import backend.caretakerMessage
import backend.caretakerReceives
import backend.caretakerTyping
import nl.selvilin.ui.MainActivity
import nl.selvilin.ui.R
import nl.zalrefen.app.AppRobolectric.click
import nl.zalrefen.app.AppRobolectric.currentDestination
import nl.zalrefen.app.AppRobolectric.settle
import nl.zalrefen.app.AppRobolectric.texts
import nl.zalrefen.app.AppRobolectric.viewWithText
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatTest {

    private lateinit var backend: Backend
    private lateinit var userId: String
    private lateinit var conversation: Conversation

    @After
    fun tearDown() {
        RxJavaPlugins.setComputationSchedulerHandler(null)
        stopKoin()
        backend.shutdown()
    }

    /** A registered user who went through the triage before, so the chat button leads to the chat; unlocked at home. */
    private fun startAtHome(): MainActivity {
        backend = AppRobolectric.startBackend()
        AppRobolectric.repointNetworkBuilder()
        userId = AppRobolectric.registerUser(backend)
        conversation = backend.state.newConversation(backend.state.customers.getValue(userId))
        backend.state.triages += TriageSession("triage-1", userId, conversation.id, null, null).apply { state = "FINISHED" }
        val activity = AppRobolectric.launch().get()
        settle()
        AppRobolectric.unlock(activity)
        assertEquals("homeFragment", currentDestination(activity))
        return activity
    }

    private fun shown(activity: MainActivity) = texts(activity.window.decorView)

    private fun type(activity: MainActivity, text: String) {
        activity.findViewById<EditText>(R.id.messageInput).setText(text)
        settle(500)
    }

    private fun send(activity: MainActivity, text: String, millis: Long = 1500) {
        type(activity, text)
        check(activity.findViewById<View>(R.id.sendMessageButton).performClick())
        settle(millis)
    }

    /** The status icon shown beside the sent message [text]. */
    private fun statusIcon(activity: MainActivity, text: String): Int {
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
        assertEquals(setOf(userId), conversation.typing)
        val readAtOpen = conversation.readByCustomer
        send(activity, "Hello nurse")
        assertEquals(listOf("Hello nurse"), conversation.messages.map { it.text })
        assertEquals(userId, conversation.messages.single().userId)
        assertTrue(conversation.typing.isEmpty())
        // The history now ends with the user's own message, so nothing new is marked read.
        assertEquals(readAtOpen, conversation.readByCustomer)
        assertEquals(R.drawable.mi_ic_message_pending, statusIcon(activity, "Hello nurse"))

        backend.caretakerReceives(conversation.id)
        settle(1000)
        assertEquals(R.drawable.mi_ic_message_sent, statusIcon(activity, "Hello nurse"))
        backend.caretakerReceives(conversation.id, read = true)
        settle(1000)
        assertEquals(R.drawable.mi_ic_message_received, statusIcon(activity, "Hello nurse"))

        // The caretaker types, then answers on the conversation's topic; the open chat marks it read.
        backend.caretakerTyping(conversation.id, true)
        settle(1000)
        assertTrue(shown(activity).any { it.endsWith("is typing…") })
        backend.caretakerTyping(conversation.id, false)
        val answer = backend.caretakerMessage(conversation.id, "How can I help?")
        settle(2000)
        assertTrue(shown(activity).containsAll(listOf("How can I help?", "Anna de Vries at ${time(answer.created)}")))
        assertFalse(shown(activity).any { it.endsWith("is typing…") })
        assertTrue(conversation.readByCustomer!! > maxOf(readAtOpen!!, answer.created))

        // A message that comes while the chat is closed is synced when it opens again; the history is kept.
        activity.onBackPressedDispatcher.onBackPressed()
        settle(1000)
        assertEquals("homeFragment", currentDestination(activity))
        backend.caretakerMessage(conversation.id, "Are you still there?")
        click(activity, "Resume chat", 3000)
        assertEquals("chatFragment", currentDestination(activity))
        assertTrue(shown(activity).containsAll(listOf("Hello nurse", "How can I help?", "Are you still there?")))
    }


    @Test
    fun aMessageToAConversationTheCaretakersArchivedFailsAndIsRetriedInANewOne() {
        val activity = startAtHome()
        click(activity, "Start chat", 3000)
        send(activity, "First")
        conversation.status = "archived"
        send(activity, "Second", 300)
        assertTrue(shown(activity).containsAll(listOf("Second", "Not delivered")))
        assertEquals(R.drawable.mi_ic_message_failed, statusIcon(activity, "Second"))

        // The refusal makes the app start a new conversation, and its sync sends the failed message again.
        settle(3000)
        val newConversation = backend.state.conversations.values.last()
        assertEquals("open", newConversation.status)
        assertEquals(listOf("First"), conversation.messages.map { it.text })
        assertEquals(listOf("Second"), newConversation.messages.map { it.text })
        assertFalse(shown(activity).contains("Not delivered"))
        assertEquals(R.drawable.mi_ic_message_pending, statusIcon(activity, "Second"))
        backend.caretakerMessage(newConversation.id, "Welcome back")
        settle(1500)
        assertTrue(shown(activity).contains("Welcome back"))
    }

    @Test
    fun aDroppedSocketShowsOfflineAndTheHeartbeatCheckReconnects() {
        val timer = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { timer }
        val activity = startAtHome()
        click(activity, "Start chat", 3000)
        assertTrue(shown(activity).contains("We are online"))

        backend.stomp.stop()
        backend.stomp.start()
        settle(1000)
        assertTrue(shown(activity).contains("Offline"))
        backend.caretakerMessage(conversation.id, "Lost")
        settle(1000)
        assertFalse(shown(activity).contains("Lost"))

        // Without heartbeats the 30-second check sets the chat up again: it syncs and listens live again.
        timer.advanceTimeBy(30, TimeUnit.SECONDS)
        settle(2000)
        assertTrue(shown(activity).contains("Lost"))
        backend.caretakerMessage(conversation.id, "Live again")
        settle(1000)
        assertTrue(shown(activity).contains("Live again"))
    }


    @Test
    fun exploreAttachments() {
        org.robolectric.Robolectric.buildContentProvider(ChatFiles::class.java).create(ChatFiles.AUTHORITY)
        val photo = ChatFiles.add("rash.png", "image/png")
        val activity = startAtHome()
        click(activity, "Start chat", 3000)
        check(activity.findViewById<View>(R.id.addAttachmentButton).performClick())
        settle(1000)
        println("D1: " + AppRobolectric.shownDialog()?.let { texts(it) })
        AppRobolectric.clickInDialog("Choose from gallery")
        val started = shadowOf(activity).nextStartedActivityForResult
        println("D2: " + started?.intent + " " + started?.intent?.extras?.keySet()?.map { it + "=" + started.intent.extras!!.get(it).let { v -> if (v is Array<*>) v.toList() else v } })
        shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(photo))
        settle(1000)
        println("D3: " + shown(activity) + " attachments=" + activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.imageRecycler).adapter?.itemCount)
        send(activity, "See this", 3000)
        println("D4: " + shown(activity))
        println("CONV: " + conversation.messages.map { it.text + " " + it.attachment?.contentType + " " + it.attachment?.bytes?.let { b -> String(b) } + " " + it.attachment?.fileName })
    }

    private fun time(created: java.time.LocalDateTime) =
        created.atZone(java.time.ZoneOffset.UTC).withZoneSameInstant(java.time.ZoneId.systemDefault())
            .format(java.time.format.DateTimeFormatter.ofPattern("HH:mm"))

    private companion object {
        const val WELCOME = "Welcome! Send us a message and a nurse will answer you as soon as possible."
    }
}
