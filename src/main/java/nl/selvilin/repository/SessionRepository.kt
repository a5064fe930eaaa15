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

/**
 * Stores session state in PreferencesDao. User id, API key and label id are written through the
 * encrypter; all other values are stored as given.
 */
class SessionRepository(
    private val prefsDao: PreferencesDao,
    private val database: DB,
    private val encrypter: KeyStoreEncrypter
) : SessionProvider {
    /**
     * Runs on every construction, so any stored privacy version is removed as soon as this
     * repository is created.
     */
    init {
        if (prefsDao.getPrivacyVersion() != null) {
            prefsDao.removePrivacyVersion()
        }
    }

    override fun getOnboardingState(): OnboardingState {
        // valueOf needs the stored string to match an enum constant name exactly, or it throws.
        // Values written by updateOnboardingState use name, so they round-trip.
        return OnboardingState.valueOf(prefsDao.getOnboardingState())
    }

    override fun updateOnboardingState(newState: OnboardingState) {
        prefsDao.setOnboardingState(newState.name)
    }

    override fun getPincodeIncorrectAttempt(): Int {
        return prefsDao.getPinCodeIncorrectAttempt()
    }

    override fun updatePincodeIncorrectAttempt(count: Int) {
        prefsDao.setPinCodeIncorrectAttempt(count)
    }

    override fun updatePinCodeHash(hash: String) {
        prefsDao.setPinCodeHash(hash)
    }

    override fun getPincodeSalt(): String? {
        return prefsDao.getPinCodeSalt()
    }

    override fun getPincodeHash(): String? {
        return prefsDao.getPinCodeHash()
    }

    override fun wipeAllData() {
        // The database key is read before clear() and written back afterwards, so it survives the
        // wipe. Reading it after clear() would return the cleared value.
        val databaseKey = prefsDao.getDatabaseKey()
        prefsDao.clear()
        prefsDao.setDatabaseKey(databaseKey)
        database.clearAllTables()
    }

    /**
     * Chat rows are removed on the io scheduler. The conversation id is cleared only after removal
     * completes, and on the main thread. If removal fails, the id is kept.
     */
    override fun wipeUserData(): Completable {
        return database.messageDao().removeAllChat()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnComplete {
                prefsDao.setConversationId(null)
            }
    }

    override fun isBioAuthEnabled(): Boolean {
        return prefsDao.isBioAuthEnabled()
    }

    override fun setBioAuthEnabled(isEnabled: Boolean) {
        prefsDao.setBioAuthEnabled(isEnabled)
    }

    override fun hasMigratedPincode(): Boolean {
        return prefsDao.getHasMigratedPincode()
    }

    override fun setMigratedPincode(migrated: Boolean) {
        prefsDao.setHasMigratedPincode(migrated)
    }

    override fun hasUpdateEncrypter(): Boolean {
        return prefsDao.getHasUpdateEncrypter()
    }

    override fun hasMigratedData(): Boolean {
        return prefsDao.getHasMigratedData()
    }

    override fun setMigratedData(migrated: Boolean) {
        prefsDao.setHasMigratedData(migrated)
    }

    override fun retryChatMigration(): Boolean {
        return prefsDao.getRetryChatMigration()
    }

    override fun setRetryChatMigration(retry: Boolean) {
        prefsDao.setRetryChatMigration(retry)
    }

    override fun setHasUpdateEncrypter(hasUpdateEncrypter: Boolean) {
        prefsDao.setHasUpdateEncrypter(hasUpdateEncrypter)
    }

    override fun setUserId(userId: String) {
        prefsDao.setUserId(encrypter.encrypt(userId))
    }

    override fun getUserId(): String? {
        val id = prefsDao.getUserId()
        // A null or empty stored value returns null without calling decrypt.
        return if (id.isNullOrEmpty()) {
            null
        } else {
            encrypter.decrypt(id)
        }
    }

    override fun setApiKey(apiKey: String) {
        prefsDao.setApiKey(encrypter.encrypt(apiKey))
    }

    override fun getApiKey(): String? {
        val apiKey = prefsDao.getApiKey()
        return if (apiKey.isNullOrEmpty()) {
            null
        } else {
            encrypter.decrypt(apiKey)
        }
    }

    override fun getConversationId(): String? {
        return prefsDao.getConversationId()
    }

    override fun setConversationId(id: String?) {
        prefsDao.setConversationId(id)
    }

    /**
     * Stored encrypted, and nothing in this class reads it back.
     */
    override fun setLabelId(labelId: String) {
        prefsDao.setLabelId(encrypter.encrypt(labelId))
    }

    /**
     * Converts stored epoch millis to local time in the device's current zone. For example, 0 in a
     * UTC+1 zone gives 1970-01-01T01:00.
     */
    override fun getLastInactiveTimestamp(): LocalDateTime? {
        val inactiveLong = prefsDao.getLastInactiveTimestamp()
        return inactiveLong?.let {
            LocalDateTime.ofInstant(
                Instant.ofEpochMilli(inactiveLong.toLong()), ZoneId.systemDefault()
            )
        }
    }

    override fun setLastInactiveTimestamp(lastTimeMillis: Long) {
        prefsDao.setLastInactiveTimestamp(lastTimeMillis)
    }

    override fun getLastReadTimestamp(): Long? {
        return prefsDao.getLastReadTimestamp()
    }

    override fun setLastReadTimestamp(lastReadTimestamp: Long) {
        prefsDao.setLastReadTimestamp(lastReadTimestamp)
    }

    override fun getNotificationToken(): String? {
        return prefsDao.getNotificationToken()
    }

    override fun setNotificationToken(token: String?) {
        prefsDao.setNotificationToken(token)
    }

    override fun setUserEmail(email: String?) {
        prefsDao.setTrialUserEmail(email)
    }

    override fun setRelationNumber(relationNumber: String?) {
        prefsDao.setRelationNumber(relationNumber)
    }

    override fun setTrialStartedTimestamp(timeMillis: Long?) {
        prefsDao.setTrialStartedTimestamp(timeMillis)
    }

    override fun isIntakeAppointmentScheduled(): Boolean {
        return prefsDao.isIntakeAppointmentScheduled()
    }

    override fun getIntakeAppointmentId(): String? {
        return prefsDao.getIntakeAppointmentId()
    }

    override fun setIntakeAppointmentId(intakeAppointmentId: String) {
        prefsDao.setIntakeAppointmentId(intakeAppointmentId)
    }

    override fun getIsVideoChatStarted(): Boolean {
        return prefsDao.isVideoAppointmentStarted()
    }

    /**
     * Stores the flag as passed, whether true or false.
     */
    override fun resetIsVideoChatStarted(isStarted: Boolean) {
        prefsDao.setVideoAppointmentStarted(isStarted)
    }

    override fun setHasOpenReport(hasOpenReport: Boolean) {
        prefsDao.setHasOpenReport(hasOpenReport)
    }
}
