package com.zenrelia.innolib.encryptedpreferences.encryption.encrypter

import android.util.Base64
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Encrypts with AES/GCM. The cipher picks a fresh IV for every encryption, which is stored in
 * front of the ciphertext, and the whole is Base64 encoded.
 */
internal class AesGcmKeyStoreEncrypter(private val key: SecretKey) : KeyStoreEncrypter {

    override fun encrypt(data: String): String {
        val cipher = javax.crypto.Cipher.getInstance(TRANSFORMATION)
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key)
        val iv = cipher.iv
        val encryptedBytes = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(iv + encryptedBytes, Base64.DEFAULT)
    }

    /**
     * Throws AEADBadTagException when the text was not encrypted with this key or was altered.
     */
    override fun decrypt(data: String): String {
        val bytes = Base64.decode(data, Base64.DEFAULT)
        val cipher = javax.crypto.Cipher.getInstance(TRANSFORMATION)
        cipher.init(
            javax.crypto.Cipher.DECRYPT_MODE,
            key,
            GCMParameterSpec(TAG_LENGTH_BITS, bytes, 0, IV_LENGTH_BYTES)
        )
        val decryptedBytes = cipher.doFinal(bytes, IV_LENGTH_BYTES, bytes.size - IV_LENGTH_BYTES)
        return String(decryptedBytes, Charsets.UTF_8)
    }

    companion object {
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val IV_LENGTH_BYTES = 12
        private const val TAG_LENGTH_BITS = 128
    }
}
