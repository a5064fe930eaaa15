package com.zenrelia.questionnaire.ui.util.extension

import android.os.Bundle
import android.os.Parcelable

internal fun Bundle.requireParcelable(key: String): Parcelable {
    // Throws rather than returning null when the key is missing or holds null.
    return getParcelable(key)
        ?: throw IllegalStateException("No parcelable value found for key $key")
}
