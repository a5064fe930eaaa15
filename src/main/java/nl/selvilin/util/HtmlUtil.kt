/*
 * Parses an HTML string into a Spanned, using compact mode with paragraph line breaks on API 24
 * and later, otherwise the legacy overload.
 */
package nl.selvilin.util

import android.os.Build
import android.text.Html
import android.text.Spanned

object HtmlUtil {
    fun fromHtml(htmlString: String): Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
            htmlString,
            Html.FROM_HTML_MODE_COMPACT or
                Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
        ) else Html.fromHtml(htmlString)
}
