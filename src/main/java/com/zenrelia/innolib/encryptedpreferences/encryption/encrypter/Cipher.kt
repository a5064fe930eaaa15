/*
 * Wraps javax.crypto.Cipher for one-shot encryption and decryption with a caller-given algorithm
 * and key; the String overloads wrap the byte overloads with Base64 so results can be stored as
 * text.
 */
package com.zenrelia.innolib.encryptedpreferences.encryption.encrypter

import android.util.Base64
import java.security.Key

internal object Cipher {

    fun encrypt(cipherAlgorithm: String, data: String, key: Key): String {
        // Leading and trailing whitespace is trimmed before encryption, so decrypt returns the
        // trimmed text.
        val encodedList: ByteArray = data.trim().toByteArray()
        val encryptedBytes: ByteArray = encrypt(cipherAlgorithm, encodedList, key)
        // Base64.DEFAULT inserts line breaks, which the decode in decrypt accepts.
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
    }

    fun decrypt(cipherAlgorithm: String, data: String, key: Key): String {
        val encryptedBytes: ByteArray = Base64.decode(data, Base64.DEFAULT)
        val decryptedBytes: ByteArray = decrypt(cipherAlgorithm, encryptedBytes, key)
        return String(decryptedBytes)
    }

    fun encrypt(
        cipherAlgorithm: String,
        plainText: ByteArray,
        key: Key,
    ): ByteArray {
        val cipher: javax.crypto.Cipher = javax.crypto.Cipher.getInstance(cipherAlgorithm)
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key)
        return cipher.doFinal(plainText)
    }

    fun decrypt(
        cipherAlgorithm: String,
        cipherText: ByteArray,
        key: Key,
    ): ByteArray {
        val cipher: javax.crypto.Cipher = javax.crypto.Cipher.getInstance(cipherAlgorithm)
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key)
        return cipher.doFinal(cipherText)
    }

}
