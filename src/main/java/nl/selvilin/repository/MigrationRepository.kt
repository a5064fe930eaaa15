/*
 * Migrates a user from a legacy local SQLite database, found in the app's files directory under a
 * name built from the configured legacy database code, to the server account. migrateUser reads
 * the legacy ids, sends them to the migration service, and authenticates with the returned key. It
 * then saves the user's basic info and starts chat migration. Progress is kept in the session
 * provider: conversation id, migrated flag and chat retry flag. A local flag splits failures that
 * happen before the migrated flag is set from those that happen after it.
 */
package nl.selvilin.repository

import android.content.Context
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry
import nl.selvilin.api.model.ErrorCode
import nl.selvilin.api.model.LegacyUserData
import nl.selvilin.api.model.MigrationRequest
import nl.selvilin.api.model.MigrationResponse
import nl.selvilin.api.service.MigrationService
import nl.selvilin.api.utility.NetworkManager
import nl.selvilin.config.DataConfigProvider
import nl.selvilin.domain.model.exception.EmptyIdsFoundException
import nl.selvilin.domain.model.exception.MigrationDataNotFoundException
import nl.selvilin.domain.model.exception.NonEssentialMigrationException
import nl.selvilin.domain.repository.ChatMigrationProvider
import nl.selvilin.domain.repository.MigrationProvider
import nl.selvilin.domain.repository.ProfileProvider
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.domain.repository.UserProvider
import nl.selvilin.utilities.extensions.andThenLazy
import retrofit2.HttpException
import java.io.File

open class MigrationRepository(
    private val context: Context,
    private val configProvider: DataConfigProvider,
    private val networkManager: NetworkManager,
    private val userRepository: UserProvider,
    private val sessionRepository: SessionProvider,
    private val profileRepository: ProfileProvider,
    private val chatMigrationRepository: ChatMigrationProvider,
) : MigrationProvider {

    /**
     * Only the presence of the legacy database file decides the result; its contents are not
     * checked.
     */
    override fun hasLegacyData(): Boolean {
        val file = File(context.filesDir, "${configProvider.legacyDatabaseCode}.db")
        return file.exists()
    }

    /**
     * Returns the PinCode column of the first AppSettingsEntity row, or null only when the file is
     * absent; both use blocks close the cursor and database even on the early return.
     */
    override fun getPincodeFromLegacy(): String? {
        val file = File(context.filesDir, "${configProvider.legacyDatabaseCode}.db")
        if (file.exists()) {
            context.openOrCreateDatabase(file.absolutePath, Context.MODE_PRIVATE, null).use { db ->
                db.rawQuery("SELECT * FROM AppSettingsEntity limit 1", null).use { cursor ->
                    cursor.moveToFirst()
                    return cursor.getString(cursor.getColumnIndex("PinCode"))
                }
            }
        }
        return null
    }

    override fun migrateUser(): Completable {
        // Captured and changed by the lambdas below; it becomes true just before chat migration
        // starts, and the last error handler reads it to choose which error to emit.
        var essentialMigrationDone = false
        // Read synchronously when migrateUser is called, not when the Completable is subscribed.
        val legacyData = getLegacyUserData()
        return when {
            legacyData?.conversationId != null && legacyData.userId != null -> {
                // For placeholder ids the migrated flag is stored right away, before any
                // subscription, even though the returned Completable then fails with
                // EmptyIdsFoundException.
                if (legacyData.conversationId == EMPTY_UUID || legacyData.userId == EMPTY_UUID) {
                    sessionRepository.setMigratedData(true)
                    Completable.error(EmptyIdsFoundException())
                } else {
                    // The conversation id is stored before authenticating, so the later step can
                    // read it back from the session; an already-migrated rejection is turned into
                    // a response by handleMigrationError.
                    migrateUserData(legacyData)
                        .onErrorResumeNext { e: Throwable -> handleMigrationError(e) }
                        .concatMapCompletable { response ->
                            sessionRepository.setConversationId(response.conversationId)
                            userRepository.authenticateUser(response.apiKey, response.userId)
                        }
                        .andThenLazy {
                            // Runs only after authentication completes; the fetched basic info is
                            // saved through the profile provider before the chain moves on.
                            userRepository.getUserBasicInfo(sessionRepository.getNotificationToken())
                                .concatMapCompletable { basicInfo -> profileRepository.saveUserBasicInfo(basicInfo) }
                        }
                        .andThenLazy {
                            // The id is read back from the session, not taken from the migration
                            // response; if it is null, the chain fails with
                            // NonEssentialMigrationException and the migrated flag stays unset.
                            val conversationId = sessionRepository.getConversationId()

                            if (conversationId == null) {
                                Completable.error(NonEssentialMigrationException())
                            } else {
                                sessionRepository.setMigratedData(true)
                                essentialMigrationDone = true
                                migrateChat(conversationId)
                            }
                        }
                        .onErrorResumeNext { e: Throwable ->
                            Completable.error(
                                if (essentialMigrationDone) {
                                    // For example, a failed authenticateUser leaves the flag
                                    // false, so its own error passes through; an error after the
                                    // flag is set is replaced.
                                    NonEssentialMigrationException()
                                } else {
                                    e
                                }
                            )
                        }
                }
            }

            else -> Completable.error(MigrationDataNotFoundException())
        }
    }

    /**
     * Recovers only from an HTTP 400 whose parsed code is USER_ALREADY_MIGRATED and only when the
     * session already holds user id, API key and conversation id; it then rebuilds a response from
     * those values so the chain continues. Any other case re-emits the original error.
     */
    fun handleMigrationError(e: Throwable): Single<MigrationResponse> {
        if (e is HttpException && e.code() == 400) {
            val error = networkManager.parseNetworkError(e)
            if (error?.errorCode == ErrorCode.USER_ALREADY_MIGRATED) {
                val userId = sessionRepository.getUserId()
                val apiKey = sessionRepository.getApiKey()
                val conversationId = sessionRepository.getConversationId()
                if (userId != null && apiKey != null && conversationId != null) {
                    // Arguments are in the order user id, conversation id, API key.
                    return Single.just(MigrationResponse(userId, conversationId, apiKey))
                }
            }
        }
        return Single.error(e)
    }

    /**
     * After chat migration completes, image migration starts as a separate subscription on the io
     * scheduler. Its errors go only to Sentry and never reach the returned Completable.
     */
    open fun migrateChat(conversationId: String): Completable {
        return chatMigrationRepository.migrateChat(conversationId)
            .doOnComplete {
                chatMigrationRepository.migrateImages()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, { e -> Sentry.captureException(e) })
            }
            .onErrorResumeNext {
                // A failed chat migration sets the retry flag and completes normally, so
                // migrateUser never sees this error.
                sessionRepository.setRetryChatMigration(true)
                Completable.complete()
            }
    }

    /**
     * Reads the first AppSettingsEntity row: column AfzenderId becomes the conversation id and
     * KlantvraagId the user id; returns null only when the file is absent.
     */
    open fun getLegacyUserData(): LegacyUserData? {
        val file = File(context.filesDir, "${configProvider.legacyDatabaseCode}.db")
        if (file.exists()) {
            context.openOrCreateDatabase(file.absolutePath, Context.MODE_PRIVATE, null).use { db ->
                db.rawQuery("SELECT * FROM AppSettingsEntity limit 1", null).use { cursor ->
                    cursor.moveToFirst()
                    val conversationId = cursor.getString(cursor.getColumnIndex("AfzenderId"))
                    val userId = cursor.getString(cursor.getColumnIndex("KlantvraagId"))
                    return LegacyUserData(conversationId, userId)
                }
            }
        }
        return null
    }

    /**
     * Uses the service without authentication, because migrateUser calls this before
     * authenticateUser and no credentials exist yet.
     */
    fun migrateUserData(user: LegacyUserData): Single<MigrationResponse> =
        networkManager.createServiceWithoutAuth(MigrationService::class.java).migrateUser(
            MigrationRequest(
                userId = user.userId,
                conversationId = user.conversationId
            )
        )

    companion object {
        private const val EMPTY_UUID = "00000000-0000-0000-0000-000000000000"
    }
}
