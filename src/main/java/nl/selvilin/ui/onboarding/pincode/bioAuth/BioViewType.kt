package nl.selvilin.ui.onboarding.pincode.bioAuth

import androidx.annotation.Keep

/**
 * Kept from shrinking because the value is passed in a navigation Bundle.
 */
@Keep
enum class BioViewType {
    SETTING, // Used to allow users to change their setting
    CHANGING, // Used to enter a new PIN code
    MIGRATION // Used to migrate to fingerprint auth
}
