/*
 * Opens a web address in a Custom Tab with slide animations and the given toolbar color, adding an
 * https scheme when none is present and reporting launch failures to Sentry instead of throwing.
 */
package nl.selvilin.ui.utilities

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import io.sentry.Sentry
import nl.selvilin.ui.R

object CustomTabBuilder {
    fun openUrl(context: Context, url: String, color: Int) {
        // An empty address opens nothing and returns silently.
        if (url.isEmpty()) {
            return
        }
        var finalUrlString = url

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            finalUrlString = "https://$url"
        }

        val builder = CustomTabsIntent.Builder()
        val colorParams = CustomTabColorSchemeParams.Builder().setToolbarColor(color).build()
        builder
            .setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left)
            .setExitAnimations(context, R.anim.slide_in_left, R.anim.slide_out_right)
            .setDefaultColorSchemeParams(colorParams)
        val customTabsIntent = builder.build()
        try {
            customTabsIntent.launchUrl(context, Uri.parse(finalUrlString))
        } catch (e: Exception) {
            // It actually can happen
            Sentry.captureException(e)
        }
    }
}
