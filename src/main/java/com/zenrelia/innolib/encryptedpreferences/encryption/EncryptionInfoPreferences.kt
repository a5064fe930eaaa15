package com.zenrelia.innolib.encryptedpreferences.encryption

import android.content.Context
import android.content.SharedPreferences

// Since we need to alter the encryption strategy depending on the android version, we need to keep track of which
// version was used, so we can appropriately migrate to a new one should we ever need to.
class EncryptionInfoPreferences private constructor(private val prefs: SharedPreferences) {

    /**
     * Returns null when nothing has been stored for this alias.
     */
    fun getEncryptionVersionOf(alias: String): String? = prefs.getString(getKeyOf(alias), null)

    fun setEncryptionVersionOf(alias: String, value: String) {
        // apply() writes to disk asynchronously, but later reads through the same prefs see the
        // value immediately.
        prefs.edit().putString(getKeyOf(alias), value).apply()
    }

    /**
     * For example, alias "token" gives the key "ENCRYPTION_VERSION_token".
     */
    private fun getKeyOf(alias: String) = "$ENCRYPTION_VERSION_$alias"

    companion object {

        private const val ENCRYPTION_VERSION_ = "ENCRYPTION_VERSION_"

        fun getDefault(context: Context): EncryptionInfoPreferences {
            return EncryptionInfoPreferences(
                context.getSharedPreferences("ENCRYPTION_INFO", Context.MODE_PRIVATE),
            )
        }
    }

}
