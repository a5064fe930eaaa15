package com.zenrelia.questionnaire.ui.util.extension

import android.widget.EditText

/**
 * Moves the cursor behind the last character, for example after the text was set in code.
 */
internal fun EditText.placeCursorToEnd() {
    setSelection(text.length)
}
