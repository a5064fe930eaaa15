/*
 * Inflates a layout with this group as parent, attaching only when asked.
 */
package nl.selvilin.ui.utilities.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate(layout: Int, attachToRoot: Boolean): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)
