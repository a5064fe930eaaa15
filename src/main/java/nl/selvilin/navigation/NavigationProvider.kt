/*
 * Supplies optional navigation changes: an extra graph resource, fragment overrides, and added
 * actions.
 */
package nl.selvilin.navigation

import androidx.annotation.NavigationRes

/**
 * Interface to update navigations.
 */
interface NavigationProvider {
    @get:NavigationRes
    val newNavigationGraphId: Int?
    val overriddenFragments: List<NavigationFragmentOverride<*>>
    val newActions: List<NavigationAction>
}
