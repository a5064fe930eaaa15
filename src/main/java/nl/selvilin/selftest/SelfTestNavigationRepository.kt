/*
 * Declares the self-test navigation graph and three actions into it. Two actions start from the
 * home screen and lead to the self-test explanation and to a confirm dialog. The third starts from
 * the profile screen and leads to the trajectory list.
 */
package nl.selvilin.selftest

import nl.selvilin.navigation.NavigationAction
import nl.selvilin.navigation.NavigationRepository
import nl.selvilin.ui.R
import nl.selvilin.ui.utilities.extensions.usePushPopAnimation

/**
 * Provides new navigation actions for self test
 */
class SelfTestNavigationRepository : NavigationRepository() {

    override val newNavigationGraphId: Int = R.navigation.selftest_navigation_graph

    override val newActions: List<NavigationAction> =
        listOf(
            NavigationAction(
                R.id.homeFragment,
                R.id.action_home_destination_to_self_test_destination,
            ) {
                destinationId = R.id.selfTestExplanationFragment
                navOptions { usePushPopAnimation() }
            },
            NavigationAction(
                R.id.profileFragment,
                R.id.action_profile_destination_to_trajectory_list_destination,
            ) {
                destinationId = R.id.trajectoryListFragment
                navOptions { usePushPopAnimation() }
            },
            NavigationAction(
                R.id.homeFragment,
                R.id.action_home_destination_to_self_test_confirm_destination,
            ) {
                // No navOptions are set, so unlike the other two actions this dialog opens without
                // the push-pop animation.
                destinationId = R.id.selfTestConfirmDialog
            },
        )
}
