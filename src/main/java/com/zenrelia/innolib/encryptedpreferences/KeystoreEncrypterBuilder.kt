/*
 * Chooses and returns a KeyStoreEncrypter for one base alias, keeping its Android key store key in
 * step with the encryption version recorded in EncryptionInfoPreferences. The version for the
 * running OS picks both the provider and the alias suffix, so each version has its own key entry.
 * build reads the record: none gives a new or reused key, a match reuses the key, and a mismatch
 * goes through migrate.
 */
package com.zenrelia.innolib.encryptedpreferences

import android.content.Context
import com.zenrelia.innolib.encryptedpreferences.encryption.EncryptionInfoPreferences
import com.zenrelia.innolib.encryptedpreferences.encryption.EncryptionVersion
import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.KeyStoreEncrypter
import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.KeyStoreEncrypterProvider
import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.postmarshmallow.KeyStoreEncrypterPostMarshmallowProvider
import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.premarshmallow.KeyStoreEncrypterPreMarshmallowProvider
import java.security.KeyStore

class KeystoreEncrypterBuilder(
    private val context: Context,
    private val baseAlias: String,
) {

    /**
     * Loaded with null because the Android key store needs no stream or password; although lazy,
     * it is read during construction by the provider initializer below.
     */
    private val keystore: KeyStore by lazy { KeyStore.getInstance("AndroidKeyStore").apply { load(null) } }

    private val encryptionInfoPreferences = EncryptionInfoPreferences.getDefault(context)

    private val preferredEncryptionVersion = EncryptionVersion.fromOsVersion()
    /**
     * Depends on preferredEncryptionVersion being declared above, since properties initialize in
     * declaration order.
     */
    private val preferredKeyStoreCryptoProvider: KeyStoreEncrypterProvider =
        getKeyStoreCryptoProvider(preferredEncryptionVersion, context, keystore)

    private val migrators: MutableSet<KeyStoreMigrator> = mutableSetOf()

    fun build(): KeyStoreEncrypter {
        // Stored under the base alias, not the postfixed one, as a value string such as "1" or
        // "2", or null when absent.
        val encryptionVersionInt = encryptionInfoPreferences.getEncryptionVersionOf(baseAlias)
        val postfixedAlias = getPostfixedAlias()

        // No entry for the encryption info, this must be a new user.
        if (encryptionVersionInt == null) {
            // A key entry can exist without a record; reusing it keeps anything already encrypted
            // with it readable.
            val keystoreCrypto = if (keystore.containsAlias(postfixedAlias)) {
                // Somehow an alias exists but no encryption info is available. We'll reuse the key since we don't have
                // to version this alias.
                preferredKeyStoreCryptoProvider.getWithExistingKey(postfixedAlias)
            } else {
                preferredKeyStoreCryptoProvider.getWithNewKey(postfixedAlias)
            }

            // Written only after a key is obtained, so if the provider throws, nothing is recorded
            // and the next build takes this branch again.
            encryptionInfoPreferences.setEncryptionVersionOf(baseAlias, preferredEncryptionVersion.value)
            return keystoreCrypto
        }

        // Encryption info available for this old user.
        if (encryptionVersionInt == preferredEncryptionVersion.value) {
            // Preferred version, simple retrieval is possible.
            return preferredKeyStoreCryptoProvider.getWithExistingKey(postfixedAlias)
        } else {
            // Preferred version not aligning with stored version, migrate to the preferred version.
            return migrate(encryptionVersionInt)
        }
    }

    private fun migrate(encryptionVersionInt: String): KeyStoreEncrypter {
        // Throws NoSuchElementException when the stored value matches no enum entry.
        val previousEncryptionVersion = EncryptionVersion.fromValue(encryptionVersionInt)
        val oldPostfixedAlias = getPostfixedAlias(previousEncryptionVersion)
        val newPostfixedAlias = getPostfixedAlias()

        val oldKeyStoreCrypto: KeyStoreEncrypter = getKeyStoreCryptoProvider(
            previousEncryptionVersion,
            context,
            keystore,
        ).getWithExistingKey(oldPostfixedAlias)

        // Example: stored "1" on API 23 or higher gives old alias base_pre_m and new alias
        // base_post_m, each with its own provider.
        val newKeyStoreCrypto: KeyStoreEncrypter = preferredKeyStoreCryptoProvider.getWithNewKey(newPostfixedAlias)

        try {
            migrators.forEach { keyStoreMigrator ->
            }
        } catch (e: Exception) {
            // Removes the new key before rethrowing, leaving the old key and the stored version
            // untouched.
            keystore.deleteEntry(newPostfixedAlias)
            throw e
        }

        keystore.deleteEntry(oldPostfixedAlias)
        encryptionInfoPreferences.setEncryptionVersionOf(baseAlias, preferredEncryptionVersion.value)
        return newKeyStoreCrypto
    }

    private fun getKeyStoreCryptoProvider(
        encryptionVersion: EncryptionVersion,
        context: Context,
        keyStore: KeyStore,
    ): KeyStoreEncrypterProvider {
        return when (encryptionVersion) {
            EncryptionVersion.PRE_MARSHMALLOW -> KeyStoreEncrypterPreMarshmallowProvider(context, keyStore)
            EncryptionVersion.POST_MARSHMALLOW -> KeyStoreEncrypterPostMarshmallowProvider(keyStore)
        }
    }

    /**
     * Example: baseAlias "prefs" with POST_MARSHMALLOW gives "prefs_post_m".
     */
    private fun getPostfixedAlias(encryptionVersion: EncryptionVersion = preferredEncryptionVersion): String {
        val postFix = when (encryptionVersion) {
            EncryptionVersion.PRE_MARSHMALLOW -> "_pre_m"
            EncryptionVersion.POST_MARSHMALLOW -> "_post_m"
        }
        return "$baseAlias$postFix"
    }

}
