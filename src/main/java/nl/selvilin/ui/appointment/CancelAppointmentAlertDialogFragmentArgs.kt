/*
 * Holds the cancel dialog's one required argument, appointmentId, and rebuilds it from a
 * navigation Bundle. It throws IllegalArgumentException when the key is missing or holds null.
 */
package nl.selvilin.ui.appointment

import android.os.Bundle
import androidx.navigation.NavArgs

data class CancelAppointmentAlertDialogFragmentArgs(
        val appointmentId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CancelAppointmentAlertDialogFragmentArgs {
            // Unparcelling then uses this class's loader rather than the Bundle's default.
            bundle.setClassLoader(CancelAppointmentAlertDialogFragmentArgs::class.java.classLoader)
            val __appointmentId : String?
            if (bundle.containsKey("appointmentId")) {
                __appointmentId = bundle.getString("appointmentId")
                // A key that is present but null is still rejected, because appointmentId is
                // non-null.
                if (__appointmentId == null) {
                    throw IllegalArgumentException("Argument \"appointmentId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"appointmentId\" is missing and does not have an android:defaultValue")
            }
            return CancelAppointmentAlertDialogFragmentArgs(__appointmentId)
        }
    }
}
