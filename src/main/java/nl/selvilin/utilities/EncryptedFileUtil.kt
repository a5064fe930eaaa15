/*
 * Builds Jetpack Security encrypted-file wrappers for plain files, all protected by one
 * AES-256-GCM master key that is fetched or created in the Android Keystore when the object is
 * constructed.
 */
package nl.selvilin.utilities

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKeys
import java.io.File

class EncryptedFileUtil(val context: Context) {
    val keyGenParameterSpec: KeyGenParameterSpec = MasterKeys.AES256_GCM_SPEC
    val mainKeyAlias: String = MasterKeys.getOrCreate(keyGenParameterSpec)

    fun createEncryptedFile(file: File): EncryptedFile = EncryptedFile.Builder(
        file,
        context,
        mainKeyAlias,
        EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
    ).build()
}
