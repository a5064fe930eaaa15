package nl.selvilin.ui.utilities

import android.content.Context
import androidx.annotation.StringRes

/**
 * Gives view models localised strings without holding a view or fragment.
 */
class StringProvider(private val context: Context) {
    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String =
        context.getString(resId, *formatArgs)
}
