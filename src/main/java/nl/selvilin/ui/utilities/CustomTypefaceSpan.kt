/*
 * Replaces the typeface of the spanned text for both drawing and measuring, so layout widths match
 * the drawn glyphs.
 */
package nl.selvilin.ui.utilities

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Style that changes the typeface of the text
 */
class CustomTypefaceSpan(val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeface(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeface(paint, typeface)
    }

    /**
     * Sets only the typeface, leaving the other paint settings as they are.
     */
    fun applyCustomTypeface(paint: Paint, tf: Typeface) {
        paint.typeface = tf
    }
}
