package nl.selvilin.utilities

import androidx.core.content.edit
import hu.autsoft.krate.Krate
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Krate nullable string preference that returns null if the key is not present, or if the value in
 * the SharedPreferences is blank.
 */
class BlankStringNullDelegate(
    val key: String
) : ReadWriteProperty<Krate, String?> {

    /**
     * Blank values are treated as absent even when written to SharedPreferences without going
     * through this delegate.
     */
    override fun getValue(thisRef: Krate, property: KProperty<*>): String? {
        val value =
            if (thisRef.sharedPreferences.contains(key)) {
                thisRef.sharedPreferences.getString(key, null)
            } else {
                null
            }

        return if (value.isNullOrBlank()) null else value
    }

    override fun setValue(thisRef: Krate, property: KProperty<*>, value: String?) {
        // Blank input removes the key instead of storing it, so a later read never finds an empty
        // string.
        val actualValue = value.takeUnless { it.isNullOrBlank() }

        if (actualValue == null) {
            thisRef.sharedPreferences.edit { remove(key) }
        } else {
            thisRef.sharedPreferences.edit { putString(key, actualValue) }
        }
    }
}
