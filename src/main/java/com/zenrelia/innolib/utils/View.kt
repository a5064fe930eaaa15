package com.zenrelia.innolib.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the keyboard shown for this view's window; with clearFocus the view also loses focus.
 */
fun View.hideSoftKeyboard(clearFocus: Boolean) {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    if (clearFocus) clearFocus()
}

/**
 * INVISIBLE keeps the view's space in the layout, unlike GONE.
 */
fun View.setInvisible(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}
