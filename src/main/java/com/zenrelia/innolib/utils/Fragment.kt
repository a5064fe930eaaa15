package com.zenrelia.innolib.utils

import android.os.Bundle
import android.util.Log
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

/**
 * Navigates like NavController.navigate, but an action or destination that can't be reached from
 * the current destination (for example after a double tap already navigated away) is ignored
 * instead of crashing.
 */
fun Fragment.navigateSafe(directions: NavDirections, navOptions: NavOptions? = null) =
    navigateSafe(directions.actionId, directions.arguments, navOptions)

/**
 * resId may be an action id or a destination id.
 */
fun Fragment.navigateSafe(@IdRes resId: Int, args: Bundle? = null, navOptions: NavOptions? = null) {
    try {
        findNavController().navigate(resId, args, navOptions)
    } catch (exception: IllegalArgumentException) {
        Log.w(TAG, "Navigation to $resId ignored: ${exception.message}")
    }
}

/**
 * Returns false instead of throwing when the fragment has no NavController, or when there is
 * nothing to pop.
 */
fun Fragment.popBackStackSafe(): Boolean =
    try {
        findNavController().popBackStack()
    } catch (exception: IllegalStateException) {
        Log.w(TAG, "Pop back stack ignored: ${exception.message}")
        false
    }
