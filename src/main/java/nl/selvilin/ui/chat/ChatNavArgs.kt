/*
 * Returns the fragment's arguments Bundle, or throws IllegalStateException when none are set.
 */
package nl.selvilin.ui.chat

import android.os.Bundle
import androidx.fragment.app.Fragment

internal fun Fragment.chatNavArgs(): Bundle = arguments ?: throw IllegalStateException("Fragment $this has null arguments")
