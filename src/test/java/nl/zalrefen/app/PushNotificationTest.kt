/*
 * Checks push handling: a new device token reaches the backend, a push with a notification payload
 * shows a notification whose tap opens the synced chat, and a push is shown only when permission
 * is granted and a payload is present, while the chat syncs either way. userWhoChatted builds the
 * backend state, opens the chat once and destroys the activity, so later pushes reach
 * PushNotificationService with no activity running. push builds a RemoteMessage from a Bundle, and
 * the notifications property reads what Robolectric's notification manager has posted. Each test
 * must start with userWhoChatted, because tearDown shuts down the lateinit backend.
 */
package nl.zalrefen.app

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import backend.Backend
import backend.Conversation
import backend.TriageSession
import backend.caretakerMessage
import com.google.firebase.messaging.RemoteMessage
import nl.selvilin.domain.repository.ChatProvider
import nl.selvilin.service.PushNotificationService
import nl.selvilin.ui.MainActivity
import nl.zalrefen.app.AppRobolectric.click
import nl.zalrefen.app.AppRobolectric.currentDestination
import nl.zalrefen.app.AppRobolectric.settle
import nl.zalrefen.app.AppRobolectric.settleUntil
import nl.zalrefen.app.AppRobolectric.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    private lateinit var backend: Backend
    private lateinit var userId: String
    /**
     * Shared by the push helpers and the assertions, so each test's conversation id matches the
     * one held by the backend.
     */
    private lateinit var conversation: Conversation

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    /**
     * The getter reads the list again on every access, so settleUntil sees notifications as they
     * are posted.
     */
    private val notifications
        get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .allNotifications

    /** A registered user who chatted before and then left the app. */
    private fun userWhoChatted() {
        backend = AppRobolectric.startBackend()
        userId = AppRobolectric.registerUser(backend)
        conversation = backend.state.newConversation(backend.state.customers.getValue(userId))
        backend.state.triages += TriageSession("triage-1", userId, conversation.id, null, null).apply { state = "FINISHED" }
        AppRobolectric.resetLockManager()
        val controller = AppRobolectric.launch()
        settle()
        AppRobolectric.unlock(controller.get())
        // With a finished triage in place, home offers "Start chat", which must lead straight to
        // the chat screen.
        click(controller.get(), "Start chat", 3000)
        assertEquals("chatFragment", currentDestination(controller.get()))
        // The activity is taken down to destroy, so later pushes arrive with the app closed.
        controller.pause().stop().destroy()
        settle(500)
    }

    /** A push as Firebase delivers it: the data, and a notification payload when [title] is given. */
    private fun push(data: Map<String, String>, title: String? = null, body: String? = null) =
        RemoteMessage(Bundle().apply {
            // Each data entry becomes a plain string extra in the bundle RemoteMessage is built
            // from.
            data.forEach { (key, value) -> putString(key, value) }
            // The three notification keys are added only when a title is given; without one the
            // push is data-only.
            if (title != null) {
                putString("gcm.n.e", "1")
                putString("gcm.n.title", title)
                putString("gcm.n.body", body)
            }
        })

    /** The caretaker answers and [service] gets the push for it, with a notification payload; waits until it shows. */
    private fun notifyCaretakerMessage(service: PushNotificationService) {
        backend.caretakerMessage(conversation.id, "Your results are in.")
        // The caretaker message is put in the backend first, so the sync the push starts finds it.
        service.onMessageReceived(push(mapOf("conversationId" to conversation.id), "New message", "Anna de Vries sent you a message"))
        // Waits until the service has posted a notification, since it does not post one
        // synchronously.
        settleUntil { notifications.isNotEmpty() }
    }

    @Test
    fun aPushedMessageIsNotifiedAndItsTapOpensTheSyncedChat() {
        userWhoChatted()
        // POST_NOTIFICATIONS is granted here; the last test shows that without it nothing is
        // shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()

        // A new device token goes to the backend.
        service.onNewToken("device-token-1")
        // The token upload runs asynchronously, so the test waits until the backend profile holds
        // it.
        settleUntil { backend.state.customers.getValue(userId).profile["deviceToken"] == "device-token-1" }

        notifyCaretakerMessage(service)
        val notification = notifications.single()
        assertEquals("New message", shadowOf(notification).contentTitle)
        assertEquals("Anna de Vries sent you a message", shadowOf(notification).contentText)
        // The shadow returns the intent saved in the notification's PendingIntent, which is the
        // intent a tap would start.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals(conversation.id, tap.getStringExtra(MainActivity.CHAT_CONVERSATION_ID_KEY))
        // The archived flag travels as the string "false", not as a boolean extra.
        assertEquals("false", tap.getStringExtra(MainActivity.CHAT_IS_ARCHIVED_KEY))

        // The tap opens the app on the chat, which shows the message synced on arrival, with a way home.
        val controller = Robolectric.buildActivity(MainActivity::class.java, tap).setup()
        val activity = controller.get()
        settleUntil { texts(activity.window.decorView).contains("Your results are in.") }
        assertEquals("chatFragment", currentDestination(activity))
        click(activity, "Go to home", 2000)
        assertEquals("homeFragment", currentDestination(activity))
        // Turning the phone leaves the user at home.
        controller.recreate()
        settle()
        assertEquals("homeFragment", currentDestination(controller.get()))
    }

    @Test
    fun aTapWhileTheAppIsOpenOpensTheChat() {
        userWhoChatted()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        notifyCaretakerMessage(Robolectric.buildService(PushNotificationService::class.java).create().get())

        val controller = AppRobolectric.launch()
        settle()
        AppRobolectric.unlock(controller.get())
        assertEquals("homeFragment", currentDestination(controller.get()))
        // newIntent delivers the tap to the running activity instead of starting a new one.
        controller.newIntent(shadowOf(notifications.single().contentIntent).savedIntent)
        settleUntil { texts(controller.get().window.decorView).contains("Your results are in.") }
        assertEquals("chatFragment", currentDestination(controller.get()))
    }

    @Test
    fun withoutPermissionOrNotificationPayloadNothingIsShownButTheChatSyncs() {
        userWhoChatted()
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        // A stream of the device's chat history; blockingFirst reads its current value on every
        // poll.
        val history = GlobalContext.get().get<ChatProvider>().getChatHistory()

        // Notifications not allowed: none is shown, the message is synced all the same.
        backend.caretakerMessage(conversation.id, "First")
        // This push has a notification payload, but permission has not yet been granted.
        service.onMessageReceived(push(mapOf("conversationId" to conversation.id), "New message", "First"))
        settleUntil { history.blockingFirst().any { it.text == "First" } }
        assertTrue(notifications.isEmpty())

        // A data-only push is not shown either; a push for an archived conversation carries the flag to the chat.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        backend.caretakerMessage(conversation.id, "Second")
        // A data-only push: no title, so no notification keys.
        service.onMessageReceived(push(mapOf("conversationId" to conversation.id)))
        settleUntil { history.blockingFirst().any { it.text == "Second" } }
        assertTrue(notifications.isEmpty())
        service.onMessageReceived(push(mapOf("conversationId" to conversation.id, "archived" to "true"), "Archived", "Old chat"))
        settleUntil { notifications.isNotEmpty() }
        // The archived entry in the push data reaches the tap intent as "true".
        assertEquals("true", shadowOf(notifications.single().contentIntent).savedIntent.getStringExtra(MainActivity.CHAT_IS_ARCHIVED_KEY))
    }
}
