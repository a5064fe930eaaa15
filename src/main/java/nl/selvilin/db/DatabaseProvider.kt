/*
 * Opens the encrypted database using a passphrase that is made once and then reused.
 * getDatabaseKey reads the stored encrypted key from preferences and decrypts it with the KeyStore
 * encrypter. If no key is stored yet, it creates a random key, stores it encrypted, and returns
 * it.
 */
package nl.selvilin.db

import android.content.Context
import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.KeyStoreEncrypter
import nl.selvilin.PreferencesDao
import nl.selvilin.utilities.KeyGenerator

object DatabaseProvider {
    fun provide(
        context: Context,
        databaseName: String,
        preferencesDao: PreferencesDao,
        encrypter: KeyStoreEncrypter
    ): DB {
        val key = getDatabaseKey(preferencesDao, encrypter)
        return DB.newInstance(context, databaseName, key)
    }

    fun getDatabaseKey(preferencesDao: PreferencesDao, encrypter: KeyStoreEncrypter): String {
        val encryptedDatakey = preferencesDao.databaseKey
        // A stored key is always decrypted and reused, so later opens get the same passphrase the
        // file was first made with.
        val databaseKey = if (encryptedDatakey != null) {
            encrypter.decrypt(encryptedDatakey)
        } else {
            // The key is stored in its encrypted form before it is returned, so the next call
            // takes the decrypt branch above.
            KeyGenerator.generateRandomKeyString().also {
                preferencesDao.databaseKey = encrypter.encrypt(it)
            }
        }
        return databaseKey
    }
}
