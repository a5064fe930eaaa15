package nl.selvilin.ui.utilities.extensions

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Shows the view when condition holds. Otherwise it is hidden as GONE, or as INVISIBLE (keeping
 * its space) when invisible is set and gone is not.
 */
fun View.visibleIf(condition: Boolean, invisible: Boolean = false, gone: Boolean = !invisible) {
    visibility = when {
        condition -> View.VISIBLE
        gone -> View.GONE
        else -> View.INVISIBLE
    }
}
