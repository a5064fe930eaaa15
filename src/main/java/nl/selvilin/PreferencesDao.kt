/*
 * Keeps app state in the default SharedPreferences through Krate delegates, so each property reads
 * or writes its own key whenever it is accessed. The keys cover the database key, onboarding, the
 * pin lock and migration flags, session credentials, trial data, language and review timestamps.
 * removePrivacyVersion deletes one key and clear wipes the whole file, and both are applied
 * asynchronously.
 */
package nl.selvilin

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import hu.autsoft.krate.Krate
import hu.autsoft.krate.booleanPref
import hu.autsoft.krate.intPref
import hu.autsoft.krate.longPref
import hu.autsoft.krate.stringPref

import nl.selvilin.utilities.extensions.blankStringNullPref

class PreferencesDao(context: Context) : Krate {

    /**
     * Any other code that calls getDefaultSharedPreferences uses this same file, so clear also
     * wipes that code's keys.
     */
    override val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Without a default, the stringPref and longPref properties read null until they are first
     * written.
     */
    var databaseKey by stringPref("DATABASE_KEY")

    var onboardingState by stringPref("ONBOARDING_STATE", "FRESH_USER")

    var pinCodeIncorrectAttempt by intPref("pref_pin_incorrect_amount", defaultValue = 0)
    /**
     * The salt is declared val, so it cannot be set through this class.
     */
    val pinCodeSalt by blankStringNullPref("AppLock.PincodeSalt")
    var pinCodeHash by blankStringNullPref("AppLock.PincodeHash")
    var isBioAuthEnabled by booleanPref("KEY_BIO_ENABLED", false)
    var hasMigratedPincode by booleanPref("HAS_MIGRATED_PINCODE", false)
    var hasMigratedData by booleanPref("HAS_MIGRATED_DATA", false)
    var retryChatMigration by booleanPref("RETRY_CHAT_MIGRATION", false)
    private var retryProfileMigration by booleanPref("RETRY_PROFILE_MIGRATION", false)
    var hasUpdateEncrypter by booleanPref("HAS_UPDATE_ENCRYPTER", false)
    var isIntakeAppointmentScheduled by booleanPref("IS_INTAKE_APPOINTMENT_SCHEDULED", false)
    var intakeAppointmentId by stringPref("INTAKE_APPOINTMENT_ID")

    var lastInactiveTimestamp by longPref("LAST_INACTIVE_TIMESTAMP")
    var lastReadTimestamp by longPref("LAST_READ_TIMESTAMP")

    var accessToken by stringPref("ACCESS_TOKEN")
    var expiredTime by longPref("EXPIRED_TIME")
    var apiKey by stringPref("API_KEY")
    var userId by stringPref("USER_ID")
    var conversationId by stringPref("CONVERSATION_ID")
    var labelId by stringPref("LABEL_ID")
    val privacyVersion by stringPref("PRIVACY_VERSION")
    var notificationToken by stringPref("NOTIFICATION_TOKEN")

    var trialUserEmail by stringPref("TRIAL_USER_EMAIL")
    var trialStartedTimestamp by longPref("TRIAL_STARTED_TIMESTAMP")
    var relationNumber by stringPref("RELATION_NUMBER")

    var appLanguageCode by stringPref("APP_LANGUAGE_CODE")
    var lastInAppReviewTriggerTimestamp by longPref("LAST_IN_APP_REVIEW_TRIGGER_TIMESTAMP")
    var lastTriggeredReviewTimestamp by longPref("LAST_TRIGGERED_REVIEW_TIMESTAMP")

    var isVideoAppointmentStarted by booleanPref("IS_VIDEO_APPOINTMENT_STARTED", false)

    var hasOpenReport by booleanPref("HAS_OPEN_REPORT", false)

    /**
     * Deleting the key makes the read-only privacyVersion return null again, and the key string
     * must match the one its delegate uses.
     */
    fun removePrivacyVersion() {
        sharedPreferences.edit().remove("PRIVACY_VERSION").apply()
    }

    fun clear() {
        // apply writes to disk asynchronously, but the in-memory map is cleared at once, so later
        // reads through the delegates see empty values.
        sharedPreferences.edit().clear().apply()
    }
}
