/*
 * Opens the encrypted database. DatabaseProvider derives the key from the preferences DAO and the
 * KeyStoreEncrypter, and MentalDb.initialize then uses that key as the passphrase.
 */
package nl.selvilin.selftest.db

import android.content.Context
import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.KeyStoreEncrypter
import nl.selvilin.PreferencesDao
import nl.selvilin.db.DatabaseProvider

object MentalDatabaseProvider {
	fun provide(
		context: Context,
		databaseName: String,
		preferencesDao: PreferencesDao,
		encrypter: KeyStoreEncrypter
	): MentalDb {
		val databaseKey = DatabaseProvider.getDatabaseKey(preferencesDao, encrypter)
		return MentalDb.initialize(context, databaseName, databaseKey)
	}
}
