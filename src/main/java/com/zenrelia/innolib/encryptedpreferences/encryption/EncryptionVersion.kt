/*
 * Maps the running Android API level to an encryption version, with API 23 as the cutoff, and maps
 * a stored value string back to its entry.
 */
package com.zenrelia.innolib.encryptedpreferences.encryption

import android.os.Build

enum class EncryptionVersion(
    val value: String,
) {

    PRE_MARSHMALLOW("1"),
    POST_MARSHMALLOW("2");

    companion object {
        fun fromOsVersion(): EncryptionVersion {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                PRE_MARSHMALLOW
            } else {
                POST_MARSHMALLOW
            }
        }

        fun fromValue(value: String): EncryptionVersion {
            return values().first { it.value == value }
        }
    }

}
