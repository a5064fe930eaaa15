/*
 * Makes a clickable text link open its URL in a Custom Tab, with a toolbar in the tertiary action
 * color and the same slide animations as the other tab helper.
 */
package nl.selvilin.ui.utilities

import android.net.Uri
import android.text.style.URLSpan
import android.view.View
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import nl.selvilin.ui.R

class CustomTabsURLSpan(url: String) : URLSpan(url) {
    override fun onClick(widget: View) {
        val builder = CustomTabsIntent.Builder()
        val params = CustomTabColorSchemeParams.Builder().setToolbarColor(
            widget.resources.getColor(R.color.mi_tertiary_action, null)
        ).build()

        builder.setStartAnimations(
            widget.context,
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )
        builder.setExitAnimations(
            widget.context,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )

        val customTabsIntent = builder.setDefaultColorSchemeParams(params).build()
        // The URL is parsed as given, with no scheme added, and any exception from launching is
        // not caught here.
        customTabsIntent.launchUrl(widget.context, Uri.parse(url))
    }
}
