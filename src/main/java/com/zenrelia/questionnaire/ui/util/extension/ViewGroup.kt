/*
 * Inflates a layout resource directly into the receiving ViewGroup.
 */
package com.zenrelia.questionnaire.ui.util.extension

import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

/**
 * Syntactic sugar: Wrapper around [android.view.View.inflate]
 */
internal fun ViewGroup.inflateFrom(@LayoutRes layoutRes: Int) {
    // Passing this as the root attaches the inflated hierarchy to the receiver.
    View.inflate(context, layoutRes, this)
}
