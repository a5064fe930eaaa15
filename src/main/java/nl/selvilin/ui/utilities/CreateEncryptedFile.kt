package nl.selvilin.ui.utilities

import android.content.Context
import androidx.security.crypto.EncryptedFile
import java.io.File

/**
 * Create instance of EncryptedFile
 *
 * @property context the application context
 *
 * @constructor
 * Initialize class with the application context
 */
class CreateEncryptedFile(val context: Context) {

    /**
     * Create an encrypted file using the encryptedFileUtil object
     *
     * @param file the file to encrypt
     * @return the encrypted file
     */
    operator fun invoke(file: File): EncryptedFile {
        // Delegates to the shared EncryptedFileUtil, so every file built here uses the same master
        // key alias.
        return EncryptedFileUtil.createEncryptedFile(file, context)
    }
}
