/*
 * Stores session, onboarding, PIN, migration and appointment state for SessionProvider, mostly by
 * reading and writing one PreferencesDao field per getter or setter. The user id, API key and
 * label id are encrypted with KeyStoreEncrypter before they are stored, and the user id and API
 * key getters decrypt them again. The two wipe methods touch both stores: wipeAllData clears the
 * preferences and the DB tables but keeps the database key, while wipeUserData deletes the chat
 * rows and then forgets the conversation id.
 */
package nl.selvilin.repository

import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.KeyStoreEncrypter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import nl.selvilin.PreferencesDao
import nl.selvilin.db.DB
import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.domain.repository.SessionProvider

open class SessionRepository(
    private val prefsDao: PreferencesDao,
    private val database: DB,
    private val encrypter: KeyStoreEncrypter
) : SessionProvider {
    /**
     * Runs on every construction; removePrivacyVersion is called only when a privacy version is
     * actually stored.
     */
    init {
        if (prefsDao.privacyVersion != null) {
            prefsDao.removePrivacyVersion()
        }
    }

    override fun getOnboardingState(): OnboardingState {
        // The stored string must be the name of an OnboardingState constant, or valueOf throws
        // IllegalArgumentException.
        return OnboardingState.valueOf(prefsDao.onboardingState)
    }

    override fun updateOnboardingState(newState: OnboardingState) {
        // The constant's name is what getOnboardingState parses back, so renaming a constant would
        // make values stored earlier fail to parse.
        prefsDao.onboardingState = newState.name
    }

    override fun getPincodeIncorrectAttempt(): Int {
        return prefsDao.pinCodeIncorrectAttempt
    }

    override fun updatePincodeIncorrectAttempt(count: Int) {
        prefsDao.pinCodeIncorrectAttempt = count
    }

    override fun updatePinCodeHash(hash: String) {
        prefsDao.pinCodeHash = hash
    }

    override fun getPincodeSalt(): String? {
        return prefsDao.pinCodeSalt
    }

    override fun getPincodeHash(): String? {
        return prefsDao.pinCodeHash
    }

    override fun wipeAllData() {
        // The database key is read before clear() and written back afterwards, so it is the only
        // preference that survives the wipe. The tables are cleared only after the preferences.
        val databaseKey = prefsDao.databaseKey
        prefsDao.clear()
        prefsDao.databaseKey = databaseKey
        database.clearAllTables()
    }

    /**
     * Nothing runs until the Completable is subscribed. The chat deletion runs on the IO
     * scheduler, and completion is delivered on the main thread. The conversation id is cleared
     * only if the deletion completes; on error it is kept.
     */
    override fun wipeUserData(): Completable {
        return database.messageDao().removeAllChat()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnComplete {
                prefsDao.conversationId = null
            }
    }

    override fun isBioAuthEnabled(): Boolean {
        return prefsDao.isBioAuthEnabled
    }

    override fun setBioAuthEnabled(isEnabled: Boolean) {
        prefsDao.isBioAuthEnabled = isEnabled
    }

    override fun hasMigratedPincode(): Boolean {
        return prefsDao.hasMigratedPincode
    }

    override fun setMigratedPincode(migrated: Boolean) {
        prefsDao.hasMigratedPincode = migrated
    }

    override fun hasUpdateEncrypter(): Boolean {
        return prefsDao.hasUpdateEncrypter
    }

    override fun hasMigratedData(): Boolean {
        return prefsDao.hasMigratedData
    }

    override fun setMigratedData(migrated: Boolean) {
        prefsDao.hasMigratedData = migrated
    }

    override fun retryChatMigration(): Boolean {
        return prefsDao.retryChatMigration
    }

    override fun setRetryChatMigration(retry: Boolean) {
        prefsDao.retryChatMigration = retry
    }

    override fun setHasUpdateEncrypter(hasUpdateEncrypter: Boolean) {
        prefsDao.hasUpdateEncrypter = hasUpdateEncrypter
    }

    override fun setUserId(userId: String) {
        // Only the encrypted form is written to preferences; getUserId reverses it.
        prefsDao.userId = encrypter.encrypt(userId)
    }

    override fun getUserId(): String? {
        val id = prefsDao.userId
        // A missing or empty stored value returns null without calling decrypt, so an unset id
        // never reaches the encrypter.
        return if (id.isNullOrEmpty()) {
            null
        } else {
            encrypter.decrypt(id)
        }
    }

    override fun setApiKey(apiKey: String) {
        prefsDao.apiKey = encrypter.encrypt(apiKey)
    }

    override fun getApiKey(): String? {
        val apiKey = prefsDao.apiKey
        return if (apiKey.isNullOrEmpty()) {
            null
        } else {
            encrypter.decrypt(apiKey)
        }
    }

    override fun getConversationId(): String? {
        return prefsDao.conversationId
    }

    override fun setConversationId(id: String?) {
        prefsDao.conversationId = id
    }

    /**
     * Stored encrypted, like the user id, but this class has no matching getter.
     */
    override fun setLabelId(labelId: String) {
        prefsDao.labelId = encrypter.encrypt(labelId)
    }

    /**
     * Epoch milliseconds are converted with the device's current default zone; for example, 0
     * becomes 1970-01-01T01:00 in a UTC+1 zone. A null stored value stays null.
     */
    override fun getLastInactiveTimestamp(): LocalDateTime? {
        val inactiveLong = prefsDao.lastInactiveTimestamp
        return inactiveLong?.let {
            LocalDateTime.ofInstant(
                Instant.ofEpochMilli(inactiveLong), ZoneId.systemDefault()
            )
        }
    }

    override fun setLastInactiveTimestamp(lastTimeMillis: Long) {
        prefsDao.lastInactiveTimestamp = lastTimeMillis
    }

    /**
     * Unlike the inactive timestamp, this is returned as raw epoch milliseconds.
     */
    override fun getLastReadTimestamp(): Long? {
        return prefsDao.lastReadTimestamp
    }

    override fun setLastReadTimestamp(lastReadTimestamp: Long) {
        prefsDao.lastReadTimestamp = lastReadTimestamp
    }

    override fun getNotificationToken(): String? {
        return prefsDao.notificationToken
    }

    override fun setNotificationToken(token: String?) {
        prefsDao.notificationToken = token
    }

    /**
     * The email is written to the trialUserEmail field.
     */
    override fun setUserEmail(email: String?) {
        prefsDao.trialUserEmail = email
    }

    override fun setRelationNumber(relationNumber: String?) {
        prefsDao.relationNumber = relationNumber
    }

    override fun setTrialStartedTimestamp(timeMillis: Long?) {
        prefsDao.trialStartedTimestamp = timeMillis
    }

    override fun isIntakeAppointmentScheduled(): Boolean {
        return prefsDao.isIntakeAppointmentScheduled
    }

    /**
     * This method can only set the flag to true; nothing in this class sets it back to false.
     */
    override fun setIntakeAppointmentScheduled() {
        prefsDao.isIntakeAppointmentScheduled = true
    }

    override fun getIntakeAppointmentId(): String? {
        return prefsDao.intakeAppointmentId
    }

    override fun setIntakeAppointmentId(intakeAppointmentId: String?) {
        prefsDao.intakeAppointmentId = intakeAppointmentId
    }

    override fun getIsVideoChatStarted(): Boolean {
        return prefsDao.isVideoAppointmentStarted
    }

    /**
     * Stores whatever value is passed, true or false, despite the reset name.
     */
    override fun resetIsVideoChatStarted(isStarted: Boolean) {
        prefsDao.isVideoAppointmentStarted = isStarted
    }

    override fun setHasOpenReport(hasOpenReport: Boolean) {
        prefsDao.hasOpenReport = hasOpenReport
    }
}
