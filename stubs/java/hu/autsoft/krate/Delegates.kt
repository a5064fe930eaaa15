// Stand-in for hu.autsoft:krate (SharedPreferences property delegates), which no registry reachable
// here serves. Only the delegates this project calls are written; see the README's "Stand-ins" section.
package hu.autsoft.krate

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Reads null while the key is absent; writing null removes the key.
 */
fun Krate.stringPref(key: String): ReadWriteProperty<Krate, String?> =
    NullablePrefDelegate(key, { getString(key, null) }, { putString(key, it) })

/**
 * Reads defaultValue while the key is absent.
 */
fun Krate.stringPref(key: String, defaultValue: String): ReadWriteProperty<Krate, String> =
    PrefDelegate({ getString(key, defaultValue) ?: defaultValue }, { putString(key, it) })

fun Krate.intPref(key: String, defaultValue: Int): ReadWriteProperty<Krate, Int> =
    PrefDelegate({ getInt(key, defaultValue) }, { putInt(key, it) })

/**
 * Reads null while the key is absent; writing null removes the key.
 */
fun Krate.longPref(key: String): ReadWriteProperty<Krate, Long?> =
    NullablePrefDelegate(key, { getLong(key, 0L) }, { putLong(key, it) })

fun Krate.booleanPref(key: String, defaultValue: Boolean): ReadWriteProperty<Krate, Boolean> =
    PrefDelegate({ getBoolean(key, defaultValue) }, { putBoolean(key, it) })

private class PrefDelegate<T>(
    private val read: SharedPreferences.() -> T,
    private val write: SharedPreferences.Editor.(T) -> Unit,
) : ReadWriteProperty<Krate, T> {

    override fun getValue(thisRef: Krate, property: KProperty<*>): T = thisRef.sharedPreferences.read()

    override fun setValue(thisRef: Krate, property: KProperty<*>, value: T) {
        thisRef.sharedPreferences.edit().apply { write(value) }.apply()
    }
}

private class NullablePrefDelegate<T : Any>(
    private val key: String,
    private val read: SharedPreferences.() -> T?,
    private val write: SharedPreferences.Editor.(T) -> Unit,
) : ReadWriteProperty<Krate, T?> {

    override fun getValue(thisRef: Krate, property: KProperty<*>): T? =
        if (thisRef.sharedPreferences.contains(key)) thisRef.sharedPreferences.read() else null

    override fun setValue(thisRef: Krate, property: KProperty<*>, value: T?) {
        val editor = thisRef.sharedPreferences.edit()
        if (value == null) editor.remove(key) else editor.write(value)
        editor.apply()
    }
}
