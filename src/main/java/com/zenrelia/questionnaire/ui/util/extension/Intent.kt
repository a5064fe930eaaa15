package com.zenrelia.questionnaire.ui.util.extension

import android.content.Intent
import android.os.Bundle

/**
 * Throws rather than returning null when the intent carries no extras.
 */
internal fun Intent.requireExtras(): Bundle {
    return extras
        ?: throw IllegalStateException("No extras found in intent $this")
}
