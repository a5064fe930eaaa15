/*
 * Turns a lambda into a TextWatcher on a TextView, passing it the Editable after each change.
 */
package com.zenrelia.innolib.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/**
 * Adds a TextWatcher that only reacts once the text has changed.
 */
fun TextView.addTextChangedListener(afterTextChanged: (Editable) -> Unit) {
    // This resolves to the member method taking a TextWatcher, not back to this extension, because
    // the argument is a TextWatcher object.
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

        // Runs after every edit, so changing the text inside the lambda calls it again.
        override fun afterTextChanged(editable: Editable) = afterTextChanged.invoke(editable)
    })
}
