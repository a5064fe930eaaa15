package nl.selvilin.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/**
 * Model that replaces the fragment class of a destination: first is the destination id, second
 * the fragment class to show there instead.
 */
data class NavigationFragmentOverride<T : Fragment>(
    @IdRes val first: Int,
    val second: KClass<T>
)
