package nl.selvilin.navigation

import androidx.annotation.IdRes
import androidx.navigation.NavActionBuilder

/**
 * Model that configures an action to be added to a specific destination.
 */
data class NavigationAction(
    @IdRes val destinationId: Int,
    @IdRes val actionId: Int,
    val actionBuilder: NavActionBuilder.() -> Unit
)
