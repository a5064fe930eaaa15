package nl.selvilin.di

import com.zenrelia.innolib.encryptedpreferences.KeystoreEncrypterBuilder
import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.KeyStoreEncrypter
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

object EncryptionModule {

    /**
     * The alias names the keystore key, so changing it makes everything encrypted before
     * unreadable.
     */
    private const val ENCRYPTED_PREFERENCES_ALIAS = "encrypted_preferences"

    /**
     * One encrypter is shared by everything that stores encrypted values: the session, the pincode,
     * the database key and the identification data. It is built on first request.
     */
    private val encryption = module {
        single<KeyStoreEncrypter> {
            KeystoreEncrypterBuilder(androidContext(), ENCRYPTED_PREFERENCES_ALIAS).build()
        }
    }

    val modules: List<Module> = listOf(
        encryption
    )
}
