package nl.selvilin.ui.onboarding

/**
 * A navigation destination or action id, as used by NavController.navigate.
 */
typealias NavDestinationId = Int
