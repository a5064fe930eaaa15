/*
 * Supplies a KeyStoreEncrypter bound to a key store alias, either by creating a new key under it
 * or by using the entry already there; the throws lists show Java callers the key store and
 * algorithm failures each path can raise.
 */
package com.zenrelia.innolib.encryptedpreferences.encryption.encrypter

import java.security.InvalidAlgorithmParameterException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableEntryException

interface KeyStoreEncrypterProvider {
    @Throws(
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableEntryException::class,
    )
    fun getWithNewKey(alias: String): KeyStoreEncrypter

    @Throws(KeyStoreException::class, NoSuchAlgorithmException::class, UnrecoverableEntryException::class)
    fun getWithExistingKey(alias: String): KeyStoreEncrypter
}
