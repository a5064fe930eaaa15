/*
 * Default provider that changes nothing: no extra graph, no fragment overrides, no new actions.
 */
package nl.selvilin.navigation

import androidx.fragment.app.Fragment

open class NavigationRepository : NavigationProvider {
    override val newNavigationGraphId: Int? = null
    override val overriddenFragments: List<NavigationFragmentOverride<Fragment>> = emptyList()
    override val newActions: List<NavigationAction> = emptyList()
}
