/*
 * Rebuilds the dialog's navigation arguments from a Bundle and requires a non-null
 * appointmentDetails entry. fromBundle sets the bundle's class loader first, so the stored object
 * can be unparceled, then reads the value.
 */
package nl.selvilin.ui.appointment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.selvilin.ui.appointment.model.AppointmentAgendaEvent

data class AppointmentAgendaDialogFragmentArgs(
    val appointmentDetails: AppointmentAgendaEvent
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AppointmentAgendaDialogFragmentArgs {
            bundle.classLoader = AppointmentAgendaDialogFragmentArgs::class.java.classLoader
            val __appointmentDetails : AppointmentAgendaEvent?
            if (bundle.containsKey("appointmentDetails")) {
                // The check runs on the declared class, not the stored value. If
                // AppointmentAgendaEvent implements neither interface, every bundle fails the same
                // way.
                if (Parcelable::class.java.isAssignableFrom(AppointmentAgendaEvent::class.java) ||
                        Serializable::class.java.isAssignableFrom(AppointmentAgendaEvent::class.java)) {
                    __appointmentDetails = bundle.get("appointmentDetails") as AppointmentAgendaEvent?
                } else {
                    throw UnsupportedOperationException(AppointmentAgendaEvent::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A missing key and a present-but-null value both throw IllegalArgumentException,
                // so the returned args never hold null.
                if (__appointmentDetails == null) {
                    throw IllegalArgumentException("Argument \"appointmentDetails\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"appointmentDetails\" is missing " +
                        "and does not have an android:defaultValue")
            }
            return AppointmentAgendaDialogFragmentArgs(__appointmentDetails)
        }
    }
}
