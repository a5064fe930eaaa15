/*
 * Holds whether a pincode exists and the user's current onboarding step.
 */
package nl.selvilin.ui.splash

data class SplashTransitionModel(
    val hasPincode: Boolean,
    val currentStep: Int
)
