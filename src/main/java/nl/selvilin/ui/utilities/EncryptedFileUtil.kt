package nl.selvilin.ui.utilities

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKeys
import java.io.File

/**
 * Files are encrypted with AES-256-GCM in 4 KB segments, using keys derived through HKDF.
 */
object EncryptedFileUtil {
    // Here we'll define our master key.
    val keyGenParameterSpec: KeyGenParameterSpec = MasterKeys.AES256_GCM_SPEC
    /**
     * Runs once, on first access to this object. getOrCreate reuses the keystore key under this
     * alias, so files stay readable across app launches.
     */
    val mainKeyAlias: String = MasterKeys.getOrCreate(keyGenParameterSpec)

    /**
     * Create an encrypted file
     *
     * @param file the file to encrypt
     * @param context the application context
     * @return the encrypted file
     */
    fun createEncryptedFile(file: File, context: Context): EncryptedFile {
        // Create an encrypted file object that we can later use to open the file
        return EncryptedFile.Builder(
            file,
            context,
            mainKeyAlias,
            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build()
    }
}
