/*
 * Reads what a legacy install left on the device so the shared MigrationRepository flow can carry
 * it over. The presence of the old SQLite file marks a legacy install. From that file the code
 * takes the customer id and the newest conversation id. From SecurePreferences it takes the
 * pincode hash. Finding the pincode also copies email, relation number and trial start into the
 * session.
 */
package nl.zalrefen.app.data

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.securepreferences.SecurePreferences
import io.sentry.Sentry
import java.io.File
import nl.selvilin.api.model.LegacyUserData
import nl.selvilin.api.utility.NetworkManager
import nl.selvilin.config.DataConfigProvider
import nl.selvilin.domain.repository.ChatMigrationProvider
import nl.selvilin.domain.repository.ProfileProvider
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.domain.repository.UserProvider
import nl.selvilin.repository.MigrationRepository

/**
 * Hands every dependency to MigrationRepository and also keeps context and sessionRepository to
 * read legacy storage and write migrated values.
 */
internal class MigrationRepositoryDokter(
    networkManager: NetworkManager,
    userRepository: UserProvider,
    profileRepository: ProfileProvider,
    chatMigrationRepository: ChatMigrationProvider,
    configProvider: DataConfigProvider,
    private val context: Context,
    private val sessionRepository: SessionProvider
) : MigrationRepository(
    context,
    configProvider,
    networkManager,
    userRepository,
    sessionRepository,
    profileRepository,
    chatMigrationRepository,
) {

    /**
     * Only checks that the file exists and never opens it, so an empty or corrupt legacy database
     * still counts as legacy data.
     */
    override fun hasLegacyData(): Boolean {
        val oldDatabaseFile = File(context.getDatabasePath(LEGACY_DATABASE_NAME).toURI())
        return oldDatabaseFile.exists()
    }

    /**
     * The salt serves only as a presence check and the hash alone is returned; both must be
     * non-null and non-empty, otherwise the result is null.
     */
    override fun getPincodeFromLegacy(): String? {
        val key = LegacyCrypto.generateSecurePreferencesKey()
        val encryptedPreferences = SecurePreferences(context, key, null)
        val salt = encryptedPreferences.getString(PREF_PINCODE_SALT, null)
        val hash = encryptedPreferences.getString(PREF_PINCODE_HASH, null)
        return if (salt.isNullOrEmpty().not() && hash.isNullOrEmpty().not()) {
            // Session values are migrated only on this branch, so an install without a stored
            // pincode keeps no email, relation number or trial start.
            migrateValuesInPreferences(encryptedPreferences)
            hash
        } else null
    }

    /**
     * Returns null only when the file is missing; if it exists, any read error yields the fixed
     * all-zero ids instead of null.
     */
    override fun getLegacyUserData(): LegacyUserData? {
        val oldDatabaseFile = File(context.getDatabasePath(LEGACY_DATABASE_NAME).toURI())
        return if (oldDatabaseFile.exists()) {
            var legacyDatabase: SQLiteDatabase? = null
            var customerCursor: Cursor? = null
            var conversationCursor: Cursor? = null
            try {
                legacyDatabase = context.openOrCreateDatabase(
                    oldDatabaseFile.absolutePath,
                    Context.MODE_PRIVATE,
                    null
                )
                customerCursor =
                    legacyDatabase.rawQuery("SELECT * FROM ConversationCustomer limit 1", null)
                // On an empty table moveToFirst returns false and getString throws, landing in the
                // catch; a missing column does the same, since getColumnIndex gives -1.
                customerCursor.moveToFirst()
                val legacyCustomerRemoteId =
                    customerCursor.getString(customerCursor.getColumnIndex("remoteIdentifier"))
                customerCursor.close()

                // Descending registrationDate with limit 1 selects the most recently registered
                // conversation.
                conversationCursor =
                    legacyDatabase.rawQuery(
                        "SELECT * FROM Conversation ORDER BY registrationDate DESC limit 1",
                        null
                    )
                conversationCursor.moveToFirst()
                val legacyConversationRemoteId =
                    conversationCursor.getString(conversationCursor.getColumnIndex("remoteIdentifier"))
                conversationCursor.close()

                return LegacyUserData(
                    userId = legacyCustomerRemoteId,
                    conversationId = legacyConversationRemoteId
                )
            } catch (e: Exception) {
                // The error is reported, not rethrown, so migration goes on with the fixed ids
                // below.
                Sentry.captureException(e)
                LegacyUserData(
                    userId = "00000000-0000-0000-0000-000000000000",
                    conversationId = "00000000-0000-0000-0000-000000000000"
                )
            } finally {
                // Closing here also covers the failure path, where the in-try closes were skipped.
                customerCursor?.close()
                conversationCursor?.close()
                legacyDatabase?.close()
            }
        } else null
    }

    private fun migrateValuesInPreferences(
        encryptedPreferences: SecurePreferences
    ) {
        // Missing keys give null, which is handed to the session setters unchanged.
        val email = encryptedPreferences.getString(PREF_EMAIL, null)
        val relationNumber = encryptedPreferences.getString(PREF_RELATION_NUMBER, null)
        // Long.MIN_VALUE marks a missing start date
        val usageStartDate =
            encryptedPreferences.getLong(PREF_USAGE_START_DATE, Long.MIN_VALUE).takeIf {
                it != Long.MIN_VALUE
            }
        sessionRepository.setUserEmail(email)
        sessionRepository.setRelationNumber(relationNumber)
        sessionRepository.setTrialStartedTimestamp(usageStartDate)
    }

    companion object {
        private const val LEGACY_DATABASE_NAME = "app.db"
        private const val PREF_PINCODE_SALT = "a.PincodeSalt"
        private const val PREF_PINCODE_HASH = "a.PincodeHash"

        private const val PREF_EMAIL = "PREF_EMAIL"
        private const val PREF_RELATION_NUMBER = "PREF_RELATION_NUMBER"
        private const val PREF_USAGE_START_DATE = "USAGE_START_DATE"
    }
}
