/*
 * Copies chat data from the server into the local message database. migrateChat fetches a
 * conversation's history, inserts its messages, and then applies the read and delivered markers.
 * migrateImages downloads each remote image attachment, writes it encrypted into
 * attachmentDirectory, and points the message row at that local file. Both methods share one
 * lazily created authenticated conversation service.
 */
package nl.selvilin.repository

import android.net.Uri
import io.reactivex.rxjava3.core.Completable
import io.sentry.Sentry
import java.io.File
import java.util.UUID
import nl.selvilin.api.JWTHandler
import nl.selvilin.api.service.ConversationService
import nl.selvilin.api.utility.NetworkManager
import nl.selvilin.api.utility.Validator
import nl.selvilin.db.dao.MessageDao
import nl.selvilin.domain.repository.ChatMigrationProvider
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.domain.utilities.extensions.toEpochMilli
import nl.selvilin.mapper.mapToLocalModel
import nl.selvilin.utilities.EncryptedFileUtil

class ChatMigrationRepository(
    private val networkManager: NetworkManager,
    private val sessionRepository: SessionProvider,
    private val jwtManager: JWTHandler,
    private val messageDao: MessageDao,
    private val encryptedFileUtil: EncryptedFileUtil,
    private val attachmentDirectory: File,
) : ChatMigrationProvider {

    /**
     * Created on first use, with a Validator built from the network manager, JWT handler and
     * session provider.
     */
    private val conversationService by lazy {
        networkManager.createServiceWithAuth(
            ConversationService::class.java,
            Validator(networkManager, jwtManager, sessionRepository)
        )
    }

    override fun migrateChat(conversationId: String): Completable {
        return conversationService.getConversationHistory(conversationId, query = null)
            .concatMapCompletable { response ->
                messageDao.insertAll(response.messages.map { it.mapToLocalModel(conversationId) })
                    .run {
                        // A marker update is chained only when its timestamp is present, and
                        // andThen makes it run after the insert. For example, if readByEmployee is
                        // null and deliveredToEmployee is set, the chain is insert followed by
                        // markAsReceived.
                        response.readByEmployee?.let { readByEmployee ->
                            andThen(
                                messageDao.markAsRead(
                                    dateTime = readByEmployee.toEpochMilli()
                                )
                            )
                        } ?: this
                    }.run {
                        response.deliveredToEmployee?.let { deliveredToEmployee ->
                            andThen(
                                messageDao.markAsReceived(
                                    dateTime = deliveredToEmployee.toEpochMilli()
                                )
                            )
                        } ?: this
                    }
            }
    }

    override fun migrateImages(): Completable {
        // Each emitted list is handled one image at a time, because concat subscribes to each
        // download only after the previous one completes.
        return messageDao.getRemoteImageMessages()
            .concatMapCompletable { imagesMessagesList ->
                Completable.concat(
                    imagesMessagesList.map { remoteImageMessage ->
                        conversationService.getImage("v1/${remoteImageMessage.attachmentUrl}")
                            .map { response ->
                                val imageBytes = response.byteStream().use { it.readBytes() }
                                // A random UUID file name keeps images from overwriting each other
                                // in the shared directory.
                                val destFile = File(attachmentDirectory, "${UUID.randomUUID()}.jpeg")
                                // Store the downloaded image bytes in an encrypted local file
                                encryptedFileUtil.createEncryptedFile(destFile).openFileOutput().use { outputStream ->
                                    outputStream.write(imageBytes)
                                }
                                // The file URI's string form is what gets stored on the message.
                                Uri.fromFile(destFile)
                            }.concatMapCompletable { localFile ->
                                messageDao.updateImageUri(
                                    id = remoteImageMessage.remoteId,
                                    uri = localFile.toString()
                                )
                            }.doOnError {
                                // A failure on one image is reported and then swallowed, so the
                                // remaining images still migrate and the overall Completable still
                                // completes.
                                Sentry.captureException(it)
                            }.onErrorComplete()
                    }
                )
            }
    }
}
