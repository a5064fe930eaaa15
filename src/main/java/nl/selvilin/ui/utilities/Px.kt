package nl.selvilin.ui.utilities

import android.content.res.Resources

/**
 * This many dp in pixels, at the screen's density.
 */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Function forms of px, for callers written that way. Their JVM names differ from px's getter,
 * which also compiles to getPx(int).
 */
@JvmName("pxOf")
fun Int.getPx(): Int = px

@JvmName("pxOfValue")
fun getPx(value: Int): Int = value.px
