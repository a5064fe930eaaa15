package com.zenrelia.innolib.encryptedpreferences

import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.KeyStoreEncrypter

/**
 * Moves values encrypted with the old key to the new key while KeystoreEncrypterBuilder changes
 * encryption version; both keys exist while it runs.
 */
interface KeyStoreMigrator {
    fun migrate(oldEncrypter: KeyStoreEncrypter, newEncrypter: KeyStoreEncrypter)
}
