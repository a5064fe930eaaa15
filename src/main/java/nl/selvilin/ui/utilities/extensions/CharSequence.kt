/*
 * Validates nullable text as an email address; null or empty gives false.
 */
package nl.selvilin.ui.utilities.extensions

import android.util.Patterns

fun CharSequence?.isValidEmail() =
    !isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
