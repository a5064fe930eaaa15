package nl.selvilin.domain

import android.util.Base64
import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.KeyStoreEncrypter
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import nl.selvilin.domain.repository.SessionProvider

/**
 * Implements the logic regarding pincode verification and pincode creation and locking/unlocking of the app.
 *
 * @property [sessionProvider] provides access to the [SessionProvider] which stores the pincode (hash).
 * @property [encryptedPreferenceEncrypter] A KeyStoreEncrypter used to encrypt/decrypt the pincode on storage.
 */
open class AppLock(private val sessionProvider: SessionProvider, private val encryptedPreferenceEncrypter: KeyStoreEncrypter) {

    /**
     * Whether the app is locked.
     */
    var isLocked: Boolean = true

    /**
     * Read once at construction and afterwards changed only by setPincode, so a hash cleared
     * elsewhere is not seen until a new AppLock is built.
     */
    private var hasPincode: Boolean = !sessionProvider.getPincodeHash().isNullOrEmpty()

    /**
     * Returns whether a pincode exists for the current session.
     */
    fun hasPincode(): Boolean = hasPincode

    /**
     * Create the pincode for the current session.
     *
     * @throws [IllegalStateException] if a pincode is already configured.
     *
     * @param [pincode] 4 digits sequence of the pincode entered by the user.
     */
    fun createPincode(pincode: String) {
        // Replacing an existing pincode must go through changePincode, which checks the old one
        // first.
        check(!hasPincode) { "${AppLock::class.java.simpleName} already has a pincode." }
        setPincode(pincode)
    }

    /**
     * Change the pincode for the current session.
     *
     * @throws [IllegalStateException] if the pincode is not configured or if the oldPincode is not correct.
     *
     * @param [oldPincode] 4 digits sequence of the current pincode entered by the user.
     * @param [newPincode] 4 digits sequence of the new pincode entered by the user.
     */
    fun changePincode(oldPincode: String, newPincode: String) {
        check(hasPincode) { "${AppLock::class.java.simpleName} does not have a pincode to change." }
        // Checking the old pincode can migrate legacy storage before the new pincode is written.
        check(verifyPincode(oldPincode)) { "${AppLock::class.java.simpleName} current pincode is incorrect, cannot change to new pincode." }
        setPincode(newPincode)
    }

    /**
     * Unlock the pincode and sets [isLocked] to false.
     *
     * @return true when the pin was verified and the app was unlocked.
     *
     * @param [pincode] 4 digits sequence of the pincode entered by the user.
     */
    open fun unlock(pincode: String): Boolean {
        // A wrong pincode leaves isLocked unchanged. A pincode with the wrong format throws
        // instead of returning false.
        if (!verifyPincode(pincode)) return false
        unlock()
        return true
    }

    /**
     * Verify the pincode of the current session.
     *
     * @throws [IllegalStateException] if the session does not have a pincode.
     * @throws [IllegalArgumentException] if the pincode is wrong formatted.
     *
     * @param [pincode] the pincode provided by the user.
     *
     * @return true if the pincode matches the stored pincode.
     */
    fun verifyPincode(pincode: String): Boolean {
        check(hasPincode) { "${AppLock::class.java.simpleName} does not yet have a pincode." }
        require(validatePincodeFormat(pincode)) { "Pincode must be a string consisting of 4 digits." }

        // Once the flag is set, the stored value is the encrypted pincode and any legacy salt is
        // ignored.
        if (sessionProvider.hasUpdateEncrypter()) {
            val storedPin = sessionProvider.getPincodeHash() ?: return false
            return pincode == encryptedPreferenceEncrypter.decrypt(storedPin)

        } else {
            // Validate the pincode with the old encrypter.
            val salt = sessionProvider.getPincodeSalt()
            val hash = sessionProvider.getPincodeHash()

            // A missing salt or hash counts as a mismatch, so no migration runs.
            val storedHash = if (salt.isNullOrEmpty() || hash.isNullOrEmpty()) {
                false
            } else {
                hash == createHash(salt, pincode)
            }

            // Migration runs only after a match, because the plain pincode is known only here.
            // Later calls take the encrypted branch.
            if (storedHash) migrateEncryptor(pincode)

            return storedHash
        }
    }

    /**
     * Migrate to a new encryption mechanism.
     * Before this the pincode was stored as a salted hash.
     *
     * The plain pincode is only available during validation, so after a successful validation
     * against the old hash the pincode is encrypted with the keystore encrypter and stored,
     * and the session is flagged as using the new encrypter.
     */
    fun migrateEncryptor(pincode: String) {
        // Update pincode to new encryption mechanism
        sessionProvider.updatePinCodeHash(encryptedPreferenceEncrypter.encrypt(pincode))
        // Flag that the pincode uses the new encrypter
        sessionProvider.setHasUpdateEncrypter(true)
    }

    /**
     * Validates that the pincode is a string of 4 digits, nothing more, nothing less.
     *
     * @param [pincode] the pincode provided by the user.
     */
    private fun validatePincodeFormat(pincode: String?): Boolean {
        // "0123" passes, while "123" and "12345" fail. isDigit also accepts non-ASCII Unicode
        // digits.
        if (pincode == null || pincode.length != 4) return false
        for (ch in pincode.toCharArray()) {
            if (!ch.isDigit()) {
                return false
            }
        }
        return true
    }

    protected fun unlock() {
        // Nothing in this class sets isLocked back to true.
        if (isLocked) isLocked = false
    }

    /**
     * Validates the format of the new pincode, stores it encrypted with the keystore encrypter
     * and unlocks the app.
     *
     * @param [pincode] the new pincode provided by the user.
     */
    private fun setPincode(pincode: String) {
        require(validatePincodeFormat(pincode)) { "Pincode must be a string consisting of 4 digits." }

        // The value is written before the flag. If the flag were set first, a legacy hash could be
        // passed to decrypt.
        sessionProvider.updatePinCodeHash(encryptedPreferenceEncrypter.encrypt(pincode))
        sessionProvider.setHasUpdateEncrypter(true)

        // Keeps the cached flag in step, because it is never re-read from the session.
        hasPincode = true

        // Creating or changing the pincode also unlocks the app.
        unlock()
    }

    /**
     * Creates the legacy salted SHA-256 hash of the pincode.
     */
    fun createHash(salt: String, pincode: String): String {
        try {
            val digest = MessageDigest.getInstance("SHA-256")
            // The salt wraps both sides: salt "s" and pin "1234" hash the UTF-8 bytes of "s1234s".
            val result = digest.digest((salt + pincode + salt).toByteArray(charset("utf-8")))
            // The 32-byte digest gives 43 characters with no trailing "=" and no line break.
            return Base64.encodeToString(result, Base64.NO_PADDING or Base64.NO_WRAP)
        } catch (e: NoSuchAlgorithmException) {
            // Both failures are rethrown as Error, not returned as a mismatch.
            throw Error(e)
        } catch (e: UnsupportedEncodingException) {
            throw Error(e)
        }
    }

    companion object
}
