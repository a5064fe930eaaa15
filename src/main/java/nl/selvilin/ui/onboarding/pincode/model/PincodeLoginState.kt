package nl.selvilin.ui.onboarding.pincode.model

/**
 * Steps of logging in with the pincode. The FAILED states say how many attempts remain.
 */
enum class PincodeLoginState {
    INSERTING_PIN_CODE,
    FAILED_MULTIPLE_ATTEMPTS_LEFT,
    FAILED_ONE_ATTEMPT_LEFT,
    FAILED_NO_ATTEMPT_LEFT,
    SUCCESS
}
