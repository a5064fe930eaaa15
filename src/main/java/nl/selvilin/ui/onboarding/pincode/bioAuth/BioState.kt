package nl.selvilin.ui.onboarding.pincode.bioAuth

/**
 * What the device offers for strong biometric authentication.
 */
enum class BioState {
    SUCCESS, // Available and enrolled
    CAN_BE_ENABLED, // Available, but nothing enrolled yet
    MIGHT_WORK, // Status unknown or a security update is needed
    NOT_AVAILABLE // No usable hardware
}
