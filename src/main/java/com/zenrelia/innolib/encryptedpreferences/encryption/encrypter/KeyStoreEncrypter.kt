/*
 * Contract for turning text into ciphertext text and back.
 */
package com.zenrelia.innolib.encryptedpreferences.encryption.encrypter

interface KeyStoreEncrypter {
    fun encrypt(data: String): String
    fun decrypt(data: String): String
}
