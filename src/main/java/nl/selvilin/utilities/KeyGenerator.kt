/*
 * Produces 32 random bytes for use as a key, also offered as 64 lowercase hex characters through
 * toHex.
 */
package nl.selvilin.utilities

import android.os.Build
import nl.selvilin.utilities.extensions.toHex
import java.security.SecureRandom

object KeyGenerator {

    fun generateRandomKey(): ByteArray {
        return ByteArray(32).apply {
            // From API 26 the platform's strong random source is used, which may block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                SecureRandom.getInstanceStrong().nextBytes(this)
            } else {
                SecureRandom().nextBytes(this)
            }
        }
    }

    fun generateRandomKeyString(): String =
        generateRandomKey().toHex()
}
