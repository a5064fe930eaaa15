/*
 * Reads the cancel/continue dialog's title, message and canContinue flag out of a navigation
 * Bundle. Each key is checked in turn, and IllegalArgumentException is thrown at the first one
 * that is absent or, for the two strings, null. The Directions classes write these same key names,
 * so the writers and this reader must agree on them.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * All three arguments are required; fromBundle throws when one is missing.
 */
data class CancelContinueDialogFragmentArgs(
    val title: String,
    val message: String,
    val canContinue: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CancelContinueDialogFragmentArgs {
            // Set before any read, so values in the Bundle unparcel with this module's class
            // loader.
            bundle.classLoader = CancelContinueDialogFragmentArgs::class.java.classLoader
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                // containsKey alone does not cover strings, because a key stored with a null value
                // passes it; the value is checked too.
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __message : String?
            if (bundle.containsKey("message")) {
                __message = bundle.getString("message")
                if (__message == null) {
                    throw IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
            val __canContinue : Boolean
            // getBoolean returns false for a missing key, so the key is checked first.
            if (bundle.containsKey("canContinue")) {
                __canContinue = bundle.getBoolean("canContinue")
            } else {
                throw IllegalArgumentException("Required argument \"canContinue\" is missing and does not have an android:defaultValue")
            }
            return CancelContinueDialogFragmentArgs(__title, __message, __canContinue)
        }
    }
}
