/*
 * Edits an existing navigation graph in place by merging in destinations from another graph
 * resource, swapping the fragment class behind a destination, and attaching new actions to
 * existing destinations. All three public methods change the same NavGraph given to the
 * constructor. Order therefore matters: a destination merged in by addNavigationGraph can only be
 * overridden or given actions after that call.
 */
package nl.selvilin.navigation

import android.content.Context
import androidx.annotation.IdRes
import androidx.annotation.NavigationRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavAction
import androidx.navigation.NavActionBuilder
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import kotlin.reflect.KClass
import nl.selvilin.ui.R
import nl.selvilin.ui.chat.ChatFragment

class NavigationGraphEditor(
    private val context: Context,
    private val navGraph: NavGraph,
    private val navProvider: NavigatorProvider
) {

    fun addNavigationGraph(@NavigationRes newGraph: Int) {
        val inflater = NavInflater(context, navProvider)
        val graph = inflater.inflate(newGraph)
        // addAll merges the inflated graph's destinations into navGraph, so later lookups by id
        // can find them.
        navGraph.addAll(graph)
    }

    /**
     * The destination must be a fragment destination, or the cast throws. fragClass must have a
     * qualified name, which anonymous and local classes lack.
     */
    fun overrideFragment(@IdRes destOverride: Int, fragClass: KClass<out Fragment>) {
        val destination = navGraph.findNode(destOverride)
            ?: throw IllegalArgumentException("No destination for $destOverride was found in $navGraph")
        (destination as FragmentNavigator.Destination).setClassName(fragClass.qualifiedName!!)
    }

    fun addAction(navigationAction: NavigationAction) {
        val fragmentNavigator = navProvider.getNavigator(FragmentNavigator::class.java)
        val destinationId = navigationAction.destinationId
        val destination: NavDestination = navGraph.findNode(destinationId)
            ?: throw IllegalArgumentException("No destination for $destinationId was found in $navGraph")
        // putAction replaces any action already stored under the same id on this destination.
        destination.putAction(
            navigationAction.actionId,
            createAction(fragmentNavigator, navigationAction.actionBuilder)
        )
    }

    private fun createAction(
        fragmentNavigator: FragmentNavigator,
        actionBuilder: NavActionBuilder.() -> Unit
    ): NavAction {
        // A temporary fragment destination with fixed ids exists only to run the action builder
        // DSL. It is then discarded, and only the resulting NavAction is kept.
        val navDestination = FragmentNavigatorDestinationBuilder(
            navigator = fragmentNavigator,
            id = R.id.chatFragment,
            fragmentClass = ChatFragment::class
        ).apply {
            action(R.id.action_homeFragment_to_chatFragment, actionBuilder)
        }.build()
        // The non-null assertion holds because the action was registered under this same id just
        // above.
        return navDestination.getAction(R.id.action_homeFragment_to_chatFragment)!!
    }
}
