/*
 * Adds a Koin helper that installs Android logging at level NONE, which silences its output.
 */
package nl.selvilin

import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level

fun KoinApplication.baseAndroidLogger() = androidLogger(Level.NONE)
