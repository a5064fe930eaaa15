package nl.selvilin.utilities.extensions

import hu.autsoft.krate.Krate
import kotlin.properties.ReadWriteProperty
import nl.selvilin.utilities.BlankStringNullDelegate

/**
 * Krate nullable string preference that returns null if the key is not present, or if the value in
 * the SharedPreferences is blank.
 *
 * @param key The name of the preference to get.
 */
fun Krate.blankStringNullPref(
    key: String
): ReadWriteProperty<Krate, String?> = BlankStringNullDelegate(key)
