/*
 * Resends messages that are stored locally and failed to send, but only when the session has a
 * conversation id. retryFailedMessages reads the failed rows from the DAO. For each row it builds
 * either a multipart upload (when an attachment is present) or a plain text request, and starts
 * each call separately on the IO scheduler. A successful send marks the row pending and records
 * the server id and creation time. Failures are only reported to Sentry. The returned Completable
 * finishes once the calls have been started, not when they finish.
 */
package nl.selvilin.api.utility

import android.content.ContentResolver
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry
import java.util.UUID
import nl.selvilin.api.JWTHandler
import nl.selvilin.api.model.chat.MessageRequest
import nl.selvilin.api.service.ConversationService
import nl.selvilin.db.dao.MessageDao
import nl.selvilin.domain.model.chat.AttachmentType
import nl.selvilin.domain.model.chat.ChatMessageStatus
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.domain.utilities.extensions.toEpochMilli
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class RetryMessagesUtility(
    private val messageDao: MessageDao,
    private val networkManager: NetworkManager,
    private val jwtManager: JWTHandler,
    private val sessionProvider: SessionProvider,
    private val contentProvider: ContentResolver
) {

    /**
     * Created lazily on first access, with Validator as its authenticator, so token refresh on 401
     * applies to every retry sent through it.
     */
    private val conversationService: ConversationService by lazy {
        networkManager.createServiceWithAuth(
            ConversationService::class.java,
            Validator(networkManager, jwtManager, sessionProvider)
        )
    }

    fun retryFailedMessages(): Completable {
        // Without a conversation id there is nowhere to send, so the method completes at once and
        // never reads the DAO.
        val conversationId = sessionProvider.getConversationId()
        return if (conversationId == null)
            Completable.complete()
        else
            messageDao.getFailedMessages().map { messages ->
                messages.forEach { message ->
                    val remoteApiCall =
                        if (!message.attachmentUri.isNullOrEmpty() && message.attachmentUri != "null") {
                            // An unreadable file is reported and its message left for a later pass,
                            // so the other failed messages are still retried.
                            val file = try {
                                networkManager.createFileRequestBody(message.attachmentUri, contentProvider)
                            } catch (e: Exception) {
                                Sentry.captureException(e)
                                return@forEach
                            }

                            // Empty text is left out of the multipart body instead of being sent
                            // as an empty message part.
                            val text = if (message.text.isEmpty()) {
                                null
                            } else {
                                message.text.toRequestBody()
                            }

                            val requestBody = MultipartBody.Builder()
                                .apply {
                                    file?.let {
                                        // Each upload gets a random UUID as its part file name.
                                        addFormDataPart("attachment", UUID.randomUUID().toString(), file)
                                    }

                                    text?.let {
                                        addFormDataPart("message", null, text)
                                    }
                                }
                                .build()

                            // Only DOCUMENT attachments go to the file endpoint; every other
                            // attachment type value is sent as an image.
                            if (message.attachmentType == AttachmentType.DOCUMENT) {
                                conversationService.sendFile(conversationId, requestBody)
                            } else {
                                conversationService.sendImage(conversationId, requestBody)
                            }
                        } else {
                            // Messages with a null or empty attachment URI, or whose stored URI is
                            // the literal text null, are sent as plain text.
                            conversationService.sendMessage(conversationId, MessageRequest(message.text))
                        }

                    // Each call is subscribed on its own, so one failing message does not stop the
                    // others. A null local id throws inside the mapper and is reported to Sentry
                    // like any other failure.
                    remoteApiCall
                        .concatMapCompletable { messageDto ->
                            messageDao.updateStatusAndRemoteId(
                                status = ChatMessageStatus.PENDING,
                                id = message.id!!,
                                remoteId = messageDto.id,
                                time = messageDto.created.toEpochMilli()
                            )
                        }
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            {},
                            { error -> Sentry.captureException(error) }
                        )
                }
            }.ignoreElement()
    }
}
