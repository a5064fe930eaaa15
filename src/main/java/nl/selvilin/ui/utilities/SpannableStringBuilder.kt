package nl.selvilin.ui.utilities

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import nl.selvilin.ui.R

/**
 * Each function styles the characters from start (inclusive) to end (exclusive); text appended
 * later at either edge does not take the style.
 */
fun SpannableStringBuilder.applyTextSize(start: Int, end: Int, sizeSp: Float, resources: Resources) {
    val sizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, resources.displayMetrics)
    setSpan(AbsoluteSizeSpan(sizePx.toInt()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun SpannableStringBuilder.applyBoldStyle(start: Int, end: Int) {
    setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun SpannableStringBuilder.applyTextColor(start: Int, end: Int, resources: Resources, theme: Resources.Theme?) {
    setSpan(
        ForegroundColorSpan(resources.getColor(R.color.mi_text_dark, theme)),
        start,
        end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}

/**
 * Uses the app's regular font, lighter than the bold title it usually follows.
 */
fun SpannableStringBuilder.applyLightFontWeight(start: Int, end: Int, context: Context) {
    ResourcesCompat.getFont(context, R.font.mi_font_regular)?.let { typeface ->
        setSpan(CustomTypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
