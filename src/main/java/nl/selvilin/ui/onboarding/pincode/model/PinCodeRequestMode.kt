package nl.selvilin.ui.onboarding.pincode.model

/**
 * Change carries both states because the old PIN is checked before the new one is created.
 */
sealed class PinCodeRequestMode {
    // While the view loads, we show a loading screen
    object Loading : PinCodeRequestMode()
    // There is already a PIN set, the user has to confirm this PIN
    class Login(val state: PincodeLoginState) : PinCodeRequestMode()
    // The user does not have a PIN yet, and has to set up one
    class Create(val state: PincodeState) : PinCodeRequestMode()
    // The PIN is being changed, the old PIN has to be entered, and then a new PIN
    class Change(
        val loginState: PincodeLoginState,
        val createState: PincodeState,
    ) : PinCodeRequestMode()
}
