package nl.selvilin.ui.onboarding.pincode.model

/**
 * Steps of creating a pincode: enter it, enter it again, then either a match or a mismatch.
 */
enum class PincodeState {
    INSERTING_PIN_CODE,
    CONFIRMING,
    MISMATCH,
    SUCCESS
}
