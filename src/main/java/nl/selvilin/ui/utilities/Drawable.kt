/*
 * Recolors a drawable by its concrete type: shape and color drawables get a new color, a gradient
 * gets a stroke of the given width, and other types are left unchanged.
 */
package nl.selvilin.ui.utilities

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import androidx.annotation.ColorInt

fun Drawable.changeColor(@ColorInt color: Int, strokeWidth: Int) {
    when (this) {
        is ShapeDrawable -> {
            paint.color = color
        }
        is GradientDrawable -> {
            // Mutating first keeps the stroke change off other drawables that share this one's
            // state.
            val mutate = mutate()
            (mutate as GradientDrawable).setStroke(
                strokeWidth,
                ColorStateList.valueOf(color)
            )
        }
        is ColorDrawable -> {
            setColor(color)
        }
        else -> {}
    }
}
