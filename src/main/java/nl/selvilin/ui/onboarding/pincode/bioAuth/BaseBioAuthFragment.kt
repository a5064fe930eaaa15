package nl.selvilin.ui.onboarding.pincode.bioAuth

import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED
import androidx.biometric.BiometricManager.BIOMETRIC_STATUS_UNKNOWN
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import nl.selvilin.ui.base.BaseFragment

abstract class BaseBioAuthFragment : BaseFragment() {

    /**
     * Recomputed on every read, so enrolling or removing biometrics in settings shows up on the
     * next check.
     */
    val bioAuthState: BioState
        get() {
            val bioManager = BiometricManager.from(requireContext())

            // Only strong biometrics count, and the enrollment intent below asks for that same
            // class.
            return when (bioManager.canAuthenticate(BIOMETRIC_STRONG)) {
                BIOMETRIC_SUCCESS -> BioState.SUCCESS
                BIOMETRIC_ERROR_NONE_ENROLLED -> BioState.CAN_BE_ENABLED
                BIOMETRIC_ERROR_UNSUPPORTED,
                BIOMETRIC_ERROR_NO_HARDWARE,
                BIOMETRIC_ERROR_HW_UNAVAILABLE -> BioState.NOT_AVAILABLE
                // These statuses don't rule biometrics out, so they map to MIGHT_WORK, as does any
                // status not listed.
                BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED,
                BIOMETRIC_STATUS_UNKNOWN -> BioState.MIGHT_WORK
                else -> BioState.MIGHT_WORK
            }
        }

    /**
     * Registered as a property so it happens while the fragment is created, which the Activity
     * Result API requires. The result code is ignored; the outcome is read again from
     * BiometricManager.
     */
    val contract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        // after the system flow is finished, we check if everything is set up correctly, and we report back to the fragment
        val bioManager = BiometricManager.from(requireContext())
        val success =
            bioManager.canAuthenticate(BIOMETRIC_STRONG) == BIOMETRIC_SUCCESS

        onBioSetupFinished(success)
    }

    /**
     * Opens the correct screen on the settings of the device, so that the user can enable
     * fingerprint-reading on the smartphone.
     */
    fun allowUserToEnableBioAuth() {
        val enrollIntent = when {
            // ACTION_BIOMETRIC_ENROLL exists from API 30. The extra limits enrollment to strong
            // biometrics.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> Intent(Settings.ACTION_BIOMETRIC_ENROLL).apply {
                putExtra(
                    Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                    BIOMETRIC_STRONG
                )
            }
            // API 28 and 29 can only open fingerprint enrollment; older versions fall back to the
            // general security settings.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Intent(Settings.ACTION_FINGERPRINT_ENROLL)
            else -> Intent(Settings.ACTION_SECURITY_SETTINGS)
        }

        contract.launch(enrollIntent)
    }

    // Called when the system flow to set up biometrics has been finished.
    abstract fun onBioSetupFinished(success: Boolean)
}
