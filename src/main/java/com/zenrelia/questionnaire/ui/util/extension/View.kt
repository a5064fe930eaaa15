package com.zenrelia.questionnaire.ui.util.extension

import android.view.View

/**
 * Shows the view when visible is true, otherwise hides it without keeping its space (GONE).
 */
fun View.visibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
