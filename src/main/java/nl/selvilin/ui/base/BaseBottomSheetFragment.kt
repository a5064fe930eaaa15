/*
 * Base bottom sheet dialog fragment that owns a lifecycle-scoped CompositeDisposable and can
 * stretch its sheet to the window height minus a toolbar-sized gap. setupFullHeight needs a dialog
 * that already has its design_bottom_sheet view. It combines getWindowHeight and getToolbarHeight,
 * and both of these need the fragment to be attached to an activity.
 */
package nl.selvilin.ui.base

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout

import androidx.core.view.WindowInsetsCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.reactivex.rxjava3.disposables.CompositeDisposable

import nl.selvilin.ui.R

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {
    var onDestroyDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreate the disposable if it was already disposed
        if (onDestroyDisposable.isDisposed) {
            onDestroyDisposable = CompositeDisposable()
        }
    }

    override fun onDestroy() {
        onDestroyDisposable.dispose()
        super.onDestroy()
    }

    fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // The !! throws if this runs before the dialog's content view exists.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams

        val toolbarHeight = getToolbarHeight()
        // For example, a usable height of 2200 px minus a 168 px toolbar gives a sheet height of
        // 2032 px.
        val windowHeight = getWindowHeight() - toolbarHeight

        if (layoutParams != null) {
            layoutParams.height = windowHeight
        }
        // Reassigning the params is what makes the view apply the changed height.
        bottomSheet.layoutParams = layoutParams
        // Opens the sheet fully and disables dragging, so it can't be swiped down to a smaller
        // state.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false
    }

    /**
     * Returns the height left after subtracting the top and bottom system bar insets; API 30 and
     * later read the current window metrics, while older versions use the display metrics and the
     * decor view's root insets.
     */
    fun getWindowHeight(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = requireActivity().windowManager.currentWindowMetrics
            val insets = metrics.windowInsets.getInsets(WindowInsets.Type.systemBars())
            metrics.bounds.height() - insets.bottom - insets.top
        } else {
            val decorView: View = requireActivity().window.decorView
            val insets =
                WindowInsetsCompat.toWindowInsetsCompat(decorView.rootWindowInsets, decorView)
                    .getInsets(WindowInsetsCompat.Type.systemBars())
            resources.displayMetrics.heightPixels - insets.bottom - insets.top
        }

    fun getToolbarHeight(): Int {
        val typedValue = TypedValue()
        // Resolves the theme's actionBarSize and converts it to pixels; returns 0 when the theme
        // doesn't define it.
        return if (requireActivity().theme.resolveAttribute(
                R.attr.actionBarSize,
                typedValue,
                true
            )
        ) {
            TypedValue.complexToDimensionPixelSize(
                typedValue.data,
                resources.displayMetrics
            )
        } else 0
    }
}
