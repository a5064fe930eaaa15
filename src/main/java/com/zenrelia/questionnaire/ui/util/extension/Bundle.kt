/*
 * Reads a required Parcelable from a Bundle and throws IllegalStateException when the key yields
 * null.
 */
package com.zenrelia.questionnaire.ui.util.extension

import android.os.Bundle
import android.os.Parcelable

internal fun <T : Parcelable> Bundle.requireParcelable(key: String): T {
    return getParcelable<T>(key)
        ?: throw IllegalStateException("No parcelable value found for key $key")
}
