package nl.selvilin.ui.utilities.extensions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Size
import android.view.Window
import androidx.fragment.app.DialogFragment

/**
 * Gives the dialog a transparent window without a title, so the layout's own background shape is
 * all that shows. Call it from onCreateView: requestFeature fails once the window has content.
 */
fun DialogFragment.initDialogWindow() {
    dialog?.window?.apply {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        requestFeature(Window.FEATURE_NO_TITLE)
    }
}

/**
 * Sizes the dialog window to what calculateSize returns for the screen's width and height in
 * pixels. Call it once the dialog is shown, for example in onResume.
 */
fun DialogFragment.setSize(calculateSize: (width: Int, height: Int) -> Size) {
    val metrics = resources.displayMetrics
    val size = calculateSize(metrics.widthPixels, metrics.heightPixels)
    dialog?.window?.setLayout(size.width, size.height)
}
