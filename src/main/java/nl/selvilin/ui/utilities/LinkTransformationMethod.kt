package nl.selvilin.ui.utilities

import android.graphics.Rect
import android.text.Spannable
import android.text.method.TransformationMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView

/**
 * Makes web addresses in a TextView clickable and opens them in a Custom Tab instead of a browser
 * app.
 */
class LinkTransformationMethod : TransformationMethod {
    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        if (view !is TextView) return source
        // addLinks also sets a link movement method; it may set the text again, which calls this
        // method once more with the text already spannable.
        Linkify.addLinks(view, Linkify.WEB_URLS)
        val text = view.text as? Spannable ?: return source
        text.getSpans(0, text.length, URLSpan::class.java).forEach { span ->
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            text.removeSpan(span)
            text.setSpan(CustomTabsURLSpan(span.url), start, end, 0)
        }
        return text
    }

    override fun onFocusChanged(
        view: View,
        sourceText: CharSequence,
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) = Unit
}
