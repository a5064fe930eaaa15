/*
 * Receives Firebase Cloud Messaging pushes and device token changes for the app. An incoming
 * message may show a system notification that opens MainActivity with the conversation id and
 * archived flag as extras. It may also start a chat history sync for the named conversation. The
 * notification is posted only when POST_NOTIFICATIONS is granted. Token refreshes go to the user
 * repository on the IO scheduler, the repositories come from the SelvilinKoinComponent container,
 * and sync or upload errors are reported to Sentry instead of being rethrown.
 */
package nl.selvilin.service

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry

import nl.selvilin.domain.di.SelvilinKoinComponent
import nl.selvilin.domain.repository.ChatProvider
import nl.selvilin.domain.repository.UserProvider
import nl.selvilin.ui.MainActivity
import nl.selvilin.ui.R

import org.koin.core.component.inject

class PushNotificationService : FirebaseMessagingService() {

    private val disposable = CompositeDisposable()
    val userRepository: UserProvider by SelvilinKoinComponent.inject()
    val chatRepository: ChatProvider by SelvilinKoinComponent.inject()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val conversationId = remoteMessage.data["conversationId"]
        // Kept as a string: when the data has no "archived" entry it becomes "false". MainActivity
        // later turns it into a Boolean with toBoolean, so only "true" in any letter case opens
        // the archived chat.
        val isArchived = remoteMessage.data["archived"] ?: false.toString()
        // Only messages with a notification part are shown; data-only messages still trigger the
        // sync below.
        remoteMessage.notification?.let {
            sendNotification(it, conversationId, isArchived)
        }
        conversationId?.let {
            // The sync runs whether or not a notification was posted, for example also when the
            // notification permission is missing.
            chatRepository.syncChatHistory(conversationId)
                .subscribe(
                    {},
                    { Sentry.captureException(it) }
                )
        }
    }

    fun sendNotification(notificationPayload: RemoteMessage.Notification, conversationId: String?, isArchived: String) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED) {
            return
        }

        val notificationManager = NotificationManagerCompat.from(this)
        val channel = getString(R.string.message_channel_id)
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra(MainActivity.CHAT_CONVERSATION_ID_KEY, conversationId)
        intent.putExtra(MainActivity.CHAT_IS_ARCHIVED_KEY, isArchived)
        // With a fixed request code and FLAG_UPDATE_CURRENT, each new notification replaces the
        // extras of the existing PendingIntent for MainActivity.
        val pendingIntent = PendingIntent.getActivity(this, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(this, channel)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(notificationPayload.title)
            .setContentText(notificationPayload.body)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(pendingIntent)
            .build()

        // NotificationManagerCompat reports no channel below API 26, so createNotificationChannel
        // is also reached there and returns early.
        if (notificationManager.getNotificationChannel(channel) == null) {
            createNotificationChannel(this, channel)
        }
        // A constant id means each message replaces the previously shown notification instead of
        // adding another one.
        notificationManager.notify(companionNotificationId, notification)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        userRepository.updateDeviceToken(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { },
                { Sentry.captureException(it) }
            )
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }

    fun createNotificationChannel(context: Context, channelId: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        // The channel's visible name comes from the same string resource as its id.
        val name = context.getString(R.string.message_channel_id)
        val description = context.getString(R.string.notification_channel_description)
        val importance = NotificationManager.IMPORTANCE_HIGH
        val mChannel = NotificationChannel(channelId, name, importance)
        mChannel.description = description

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            ?: return
        notificationManager.createNotificationChannel(mChannel)
    }

    companion object {
        private const val REQUEST_CODE = 1
        private const val companionNotificationId = 1000
    }
}
