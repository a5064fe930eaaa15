/*
 * Screen state holding only a loading flag, which defaults to false.
 */
package nl.selvilin.ui.home.missinguserinfo

data class MissingUserInfoState(
    val loading: Boolean = false,
)
