package nl.selvilin.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LanguageUtil {
    /**
     * Makes languageCode the default locale and applies it to the resources of the context, so
     * views inflated from that context afterwards use the new language.
     */
    @Suppress("DEPRECATION")
    fun setAppLocale(context: Context, languageCode: String) {
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
