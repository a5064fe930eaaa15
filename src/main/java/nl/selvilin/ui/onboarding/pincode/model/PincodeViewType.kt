package nl.selvilin.ui.onboarding.pincode.model

import androidx.annotation.Keep

/**
 * Kept from shrinking so the constant names stay intact.
 */
@Keep
enum class PincodeViewType {
	SETTING_NEW_CODE, // Setting a new PIN code
	AUTHORIZING, // User tries to authorize with a PIN code
	CHANGING // User is changing a PIN code
}
