/*
 * Supplies AES/GCM encrypters on devices whose keystore only holds RSA key pairs. getWithNewKey
 * creates an RSA pair under the alias. createWrappedAesKey then makes an AES key in software,
 * encrypts it with the pair's public key and saves the Base64 result in a private preferences file
 * under the same alias. getWithExistingKey reverses this with the private key. The keystore entry
 * and the preference share the alias: without the preference a fresh AES key replaces the old one,
 * and without the pair getPrivateKeyEntry throws.
 */
package com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.premarshmallow

import android.content.Context
import android.content.SharedPreferences
import android.security.KeyPairGeneratorSpec
import android.util.Base64
import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.AesGcmKeyStoreEncrypter
import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.Cipher
import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.KeyStoreEncrypter
import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.KeyStoreEncrypterProvider
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.UnrecoverableEntryException
import java.util.Calendar
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

/**
 * Below API 23 the AndroidKeyStore only holds RSA key pairs. An AES key is generated in software,
 * stored in preferences wrapped with the RSA public key, and unwrapped with the private key.
 */
class KeyStoreEncrypterPreMarshmallowProvider(
    private val context: Context,
    private val keyStore: KeyStore,
) : KeyStoreEncrypterProvider {

    /**
     * Holds one Base64 string per alias, which is the AES key encrypted with that alias's RSA
     * public key.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(WRAPPED_KEYS_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * KeyPairGeneratorSpec is deprecated, but KeyGenParameterSpec only exists from API 23.
     */
    @Suppress("DEPRECATION")
    override fun getWithNewKey(alias: String): KeyStoreEncrypter {
        val start = Calendar.getInstance()
        // The certificate is valid from now until CERTIFICATE_VALIDITY_YEARS (30) years later.
        val end = Calendar.getInstance().apply { add(Calendar.YEAR, CERTIFICATE_VALIDITY_YEARS) }
        val spec = KeyPairGeneratorSpec.Builder(context)
            .setAlias(alias)
            .setSubject(X500Principal("CN=$alias"))
            .setSerialNumber(BigInteger.ONE)
            .setStartDate(start.time)
            .setEndDate(end.time)
            .build()
        val keyPairGenerator = KeyPairGenerator.getInstance(RSA_ALGORITHM, keyStore.provider.name)
        keyPairGenerator.initialize(spec)
        // The returned pair is dropped, because generateKeyPair has already stored it under the
        // alias and createWrappedAesKey reads it back from the keystore.
        keyPairGenerator.generateKeyPair()
        return AesGcmKeyStoreEncrypter(createWrappedAesKey(alias))
    }

    /**
     * When the key pair exists but no wrapped AES key was stored for it yet, a new AES key is made.
     */
    override fun getWithExistingKey(alias: String): KeyStoreEncrypter {
        // With no stored wrapped key, one is made and saved now, so later calls find it.
        val wrappedKey = prefs.getString(alias, null) ?: return AesGcmKeyStoreEncrypter(createWrappedAesKey(alias))
        val privateKey = getPrivateKeyEntry(alias).privateKey
        // Mirrors createWrappedAesKey: Base64 with DEFAULT flags, then RSA/ECB/PKCS1Padding with
        // the private key, which gives the raw AES key bytes.
        val keyBytes = Cipher.decrypt(RSA_TRANSFORMATION, Base64.decode(wrappedKey, Base64.DEFAULT), privateKey)
        // SecretKeySpec turns those bytes back into a usable AES key; a 128-bit key is 16 bytes.
        return AesGcmKeyStoreEncrypter(SecretKeySpec(keyBytes, AES_ALGORITHM))
    }

    private fun createWrappedAesKey(alias: String): SecretKey {
        val keyGenerator = KeyGenerator.getInstance(AES_ALGORITHM)
        keyGenerator.init(AES_KEY_SIZE)
        val aesKey = keyGenerator.generateKey()
        // Wrapping needs only the public key, taken from the pair's certificate, so the pair must
        // already exist or getPrivateKeyEntry throws.
        val publicKey = getPrivateKeyEntry(alias).certificate.publicKey
        val wrappedKey = Cipher.encrypt(RSA_TRANSFORMATION, aesKey.encoded, publicKey)
        // commit, so the key is on disk before anything is encrypted with it.
        prefs.edit().putString(alias, Base64.encodeToString(wrappedKey, Base64.DEFAULT)).commit()
        // The caller gets the key in plain software form; only the wrapped copy is saved.
        return aesKey
    }

    /**
     * A missing alias, or an entry that is not a key pair, becomes null through the safe cast and
     * throws UnrecoverableEntryException.
     */
    private fun getPrivateKeyEntry(alias: String): KeyStore.PrivateKeyEntry =
        keyStore.getEntry(alias, null) as? KeyStore.PrivateKeyEntry
            ?: throw UnrecoverableEntryException("No key pair stored under $alias")

    companion object {
        private const val WRAPPED_KEYS_PREFERENCES = "KEYSTORE_WRAPPED_KEYS"
        private const val RSA_ALGORITHM = "RSA"
        private const val RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding"
        private const val AES_ALGORITHM = "AES"
        private const val AES_KEY_SIZE = 128
        private const val CERTIFICATE_VALIDITY_YEARS = 30
    }
}
