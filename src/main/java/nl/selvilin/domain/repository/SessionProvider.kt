/*
 * Session store for user and conversation ids, tokens, timestamps, pincode hash, salt and failed
 * attempts, biometric, migration and encrypter flags, and onboarding state. Every member is a
 * plain synchronous call except wipeUserData. wipeUserData alone returns a Completable and reports
 * completion or error asynchronously.
 */
package nl.selvilin.domain.repository

import io.reactivex.rxjava3.core.Completable
import java.time.LocalDateTime
import nl.selvilin.domain.model.onboarding.OnboardingState

interface SessionProvider {
    fun getUserId(): String?
    fun setUserId(value: String)

    fun getNotificationToken(): String?
    fun setNotificationToken(value: String?)

    fun getIsVideoChatStarted(): Boolean

    /**
     * The same video chat pair is also declared on AppointmentProvider.
     */
    fun resetIsVideoChatStarted(isStarted: Boolean)

    /**
     * Read back as a LocalDateTime but set from a Long, so an implementation must convert between
     * the two.
     */
    fun getLastInactiveTimestamp(): LocalDateTime?

    fun setLastInactiveTimestamp(timestamp: Long)

    fun getLastReadTimestamp(): Long?

    fun setLastReadTimestamp(value: Long)

    /**
     * Accepts null, unlike setUserId and setApiKey.
     */
    fun setTrialStartedTimestamp(value: Long?)

    /**
     * Hash and salt are read separately, but only the hash has an updater here.
     */
    fun getPincodeHash(): String?

    fun getPincodeSalt(): String?

    fun updatePinCodeHash(value: String)

    /**
     * The updater takes an Int count to store.
     */
    fun getPincodeIncorrectAttempt(): Int

    fun updatePincodeIncorrectAttempt(retryCount: Int)

    fun getConversationId(): String?
    fun setConversationId(value: String?)

    fun getApiKey(): String?
    fun setApiKey(value: String)

    fun isBioAuthEnabled(): Boolean
    fun setBioAuthEnabled(value: Boolean)

    /**
     * setLabelId, setRelationNumber and setUserEmail have no matching getters in this interface.
     */
    fun setLabelId(value: String)

    fun setRelationNumber(value: String?)

    fun setUserEmail(value: String?)

    /**
     * wipeAllData returns nothing, while wipeUserData reports its result through a Completable.
     */
    fun wipeAllData()
    fun wipeUserData(): Completable

    fun getIntakeAppointmentId(): String?
    fun setIntakeAppointmentId(value: String?)

    /**
     * Also declared on AppointmentProvider with the same signatures.
     */
    fun isIntakeAppointmentScheduled(): Boolean
    fun setIntakeAppointmentScheduled()

    fun getOnboardingState(): OnboardingState

    fun updateOnboardingState(value: OnboardingState)

    fun setRetryChatMigration(value: Boolean)

    fun setMigratedData(value: Boolean)

    fun setMigratedPincode(value: Boolean)

    fun hasMigratedData(): Boolean

    fun retryChatMigration(): Boolean

    fun hasMigratedPincode(): Boolean

    fun setHasUpdateEncrypter(value: Boolean)

    fun hasUpdateEncrypter(): Boolean

    /**
     * Write-only here; no matching getter is declared.
     */
    fun setHasOpenReport(value: Boolean)
}
