/*
 * Sets slide animations for forward navigation and mirrored ones for back navigation.
 */
package nl.selvilin.ui.utilities.extensions

import androidx.navigation.NavOptionsBuilder
import nl.selvilin.ui.R

fun NavOptionsBuilder.usePushPopAnimation() {
    anim {
        enter = R.anim.slide_in_right
        exit = R.anim.slide_out_left
        popEnter = R.anim.slide_in_left
        popExit = R.anim.slide_out_right
    }
}
