/*
 * Supplies AES/GCM encrypters whose key is generated and kept by the given KeyStore. getWithNewKey
 * creates a 256-bit key under an alias, and getWithExistingKey finds that same alias again. Both
 * hand the key to AesGcmKeyStoreEncrypter, so callers only see KeyStoreEncrypter.
 * getWithExistingKey throws on an alias it cannot find, so an alias must first go through
 * getWithNewKey.
 */
package com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.postmarshmallow

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.AesGcmKeyStoreEncrypter
import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.KeyStoreEncrypter
import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.KeyStoreEncrypterProvider
import java.security.KeyStore
import java.security.UnrecoverableEntryException
import javax.crypto.KeyGenerator

/**
 * API 23 and up: an AES key generated inside the AndroidKeyStore, used for AES/GCM. The key never
 * leaves the keystore.
 */
class KeyStoreEncrypterPostMarshmallowProvider(private val keyStore: KeyStore) : KeyStoreEncrypterProvider {

    override fun getWithNewKey(alias: String): KeyStoreEncrypter {
        // Asking for the generator by the keystore's own provider name makes the key be created
        // and stored inside that keystore rather than in software.
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, keyStore.provider.name)
        // The key may only encrypt and decrypt, in GCM mode with no padding, and the keystore
        // refuses any other use of it.
        keyGenerator.init(
            KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(KEY_SIZE)
                .build()
        )
        return AesGcmKeyStoreEncrypter(keyGenerator.generateKey())
    }

    /**
     * Throws UnrecoverableEntryException when the alias holds no secret key.
     */
    override fun getWithExistingKey(alias: String): KeyStoreEncrypter {
        // A missing alias, or an entry of another kind such as a key pair, becomes null through
        // the safe cast and so throws.
        val entry = keyStore.getEntry(alias, null) as? KeyStore.SecretKeyEntry
            ?: throw UnrecoverableEntryException("No secret key stored under $alias")
        return AesGcmKeyStoreEncrypter(entry.secretKey)
    }

    companion object {
        private const val KEY_SIZE = 256
    }
}
