/*
 * Unlocks the app with a pincode, first carrying a pincode over from an older encrypted preference
 * store. While the session says migration has not happened, unlock checks the entered pincode
 * against the legacy salted hash, stores it again through the parent AppLock and sets the migrated
 * flag. After that it runs the normal check and unlock.
 */
package nl.zalrefen.app.domain

import android.content.Context
import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.KeyStoreEncrypter
import com.securepreferences.SecurePreferences
import nl.zalrefen.app.data.LegacyCrypto
import nl.selvilin.domain.AppLock
import nl.selvilin.domain.repository.SessionProvider

class AppLockDokter(
    encrypter: KeyStoreEncrypter,
    private val sessionProvider: SessionProvider,
    private val context: Context,
) : AppLock(sessionProvider, encrypter) {

    override fun unlock(pincode: String): Boolean {
        if (sessionProvider.hasMigratedPincode().not()) {
            if (verifyLegacyPincode(pincode).not()) {
                return false
            } else {
                // Migration runs before verifyPincode below, so the new store already holds this
                // pincode when it is checked.
                migratePincode(pincode)
            }
        }

        if (verifyPincode(pincode).not()) return false

        unlock()
        return true
    }

    fun migratePincode(pincode: String) {
        createPincode(pincode)
        // The flag is set only after createPincode returns, so if that call throws, the legacy
        // check is tried again on the next unlock.
        sessionProvider.setMigratedPincode(true)
    }

    // legacy pincode functions
    fun verifyLegacyPincode(pincode: String): Boolean {
        val key = LegacyCrypto.generateSecurePreferencesKey()
        val legacyDatabase = SecurePreferences(context, key, null)
        val pincodeSalt = legacyDatabase.getString("a.PincodeSalt", null)
        return legacyDatabase.getString("a.PincodeHash", null) ==
            LegacyCrypto.createHash(pincodeSalt, pincode)
    }
}
