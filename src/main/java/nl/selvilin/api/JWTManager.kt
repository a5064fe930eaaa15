/*
 * Stores token data in preferences, encrypting values on save and decrypting them on read through
 * the key-store encrypter. Both methods lock on the same instance, so reads and saves made through
 * one manager never interleave.
 */
package nl.selvilin.api

import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.KeyStoreEncrypter
import nl.selvilin.PreferencesDao
import nl.selvilin.api.model.JWTDto
import nl.selvilin.api.model.JWTLocal

internal class JWTManager(private val encrypter: KeyStoreEncrypter, private val prefsDao: PreferencesDao) : JWTHandler {

    /**
     * Get JWT data from the stored preferences
     */
    override fun getJWTData(): JWTLocal {
        synchronized(this) {
            // A null or empty stored string is never passed to decrypt, so it yields a null field.
            val accessToken = prefsDao.accessToken?.takeIf { it.isNotEmpty() }?.let { encrypter.decrypt(it) }
            val apiKey = prefsDao.apiKey?.takeIf { it.isNotEmpty() }?.let { encrypter.decrypt(it) }
            // With no stored expiry, the result expires at Long.MAX_VALUE.
            return JWTLocal(accessToken, prefsDao.expiredTime ?: Long.MAX_VALUE, apiKey)
        }
    }

    /**
     * Save JWT data to the stored preferences
     */
    override fun saveJWTData(jwt: JWTDto) {
        return synchronized(this) {
            prefsDao.expiredTime = jwt.expiresIn
            // A null or empty token assigns null, so it clears the previous token. The stored API
            // key is never touched by a save.
            prefsDao.accessToken = jwt.accessToken?.takeIf { it.isNotEmpty() }?.let { encrypter.encrypt(it) }
        }
    }
}
