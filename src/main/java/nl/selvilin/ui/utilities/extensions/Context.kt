/*
 * Builds a context whose resources use a chosen locale, and checks that all given permissions are
 * granted.
 */
package nl.selvilin.ui.utilities.extensions

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import androidx.core.content.ContextCompat
import java.util.Locale

fun Context.toLocaleContext(locale: String?): Context {
    val config = Configuration(resources.configuration)
    // A null locale falls back to the device default locale.
    config.setLocale(locale?.let { Locale(it) } ?: Locale.getDefault())
    return createConfigurationContext(config)
}

/**
 * An empty permission list returns true, since all() holds for no elements.
 */
fun Context.isPermissionGranted(vararg permissions: String) = permissions.all { permission ->
    ContextCompat.checkSelfPermission(
        this,
        permission
    ) == PackageManager.PERMISSION_GRANTED
}
