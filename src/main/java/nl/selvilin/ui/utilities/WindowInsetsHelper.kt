package nl.selvilin.ui.utilities

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object WindowInsetsHelper {
    /**
     * Pads the view by the status and navigation bars, on top of the padding it had when this was
     * called, so its content is not drawn under them. Applied again on every inset change.
     */
    fun applySystemBarInsets(view: View) {
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { insetView, windowInsets ->
            val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            insetView.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom)
            windowInsets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
