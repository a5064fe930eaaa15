/*
 * Holds the navigation arguments for the appointment screen and rebuilds them from a Bundle.
 * fromBundle reads each of the five keys on its own and uses the constructor default whenever a
 * key is absent, so an empty Bundle yields SCHEDULE, two null ids and two false flags. Only
 * viewType is checked; the other values are taken as the Bundle returns them.
 */
package nl.selvilin.ui.appointment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.selvilin.ui.appointment.model.AppointmentViewType

data class AppointmentFragmentArgs(
    val viewType: AppointmentViewType = AppointmentViewType.SCHEDULE,
    val messageId: String? = null,
    val appointmentId: String? = null,
    val isIntake: Boolean = false,
    val isEditIntakeAppointment: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AppointmentFragmentArgs {
            // The class loader is set before any read, so a custom viewType object stored in the
            // Bundle can be restored with this module's classes.
            bundle.classLoader = AppointmentFragmentArgs::class.java.classLoader
            val __viewType : AppointmentViewType?
            if (bundle.containsKey("viewType")) {
                // The check is on the class, not the stored value, so for AppointmentViewType it
                // gives the same result on every call.
                if (Parcelable::class.java.isAssignableFrom(AppointmentViewType::class.java) ||
                        Serializable::class.java.isAssignableFrom(AppointmentViewType::class.java)) {
                    __viewType = bundle.get("viewType") as AppointmentViewType?
                    if (__viewType == null) {
                        throw IllegalArgumentException("Argument \"viewType\" is marked as non-null " +
                                "but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(AppointmentViewType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __viewType = AppointmentViewType.SCHEDULE
            }
            val __messageId : String?
            if (bundle.containsKey("messageId")) {
                // A present key whose stored value is null still yields a null id here.
                __messageId = bundle.getString("messageId")
            } else {
                __messageId = null
            }
            val __appointmentId : String?
            if (bundle.containsKey("appointmentId")) {
                __appointmentId = bundle.getString("appointmentId")
            } else {
                __appointmentId = null
            }
            val __isIntake : Boolean
            if (bundle.containsKey("isIntake")) {
                // getBoolean returns false when the value under the key is not a boolean, so a
                // wrongly typed value reads the same as a missing key.
                __isIntake = bundle.getBoolean("isIntake")
            } else {
                __isIntake = false
            }
            val __isEditIntakeAppointment : Boolean
            if (bundle.containsKey("isEditIntakeAppointment")) {
                 __isEditIntakeAppointment = bundle.getBoolean("isEditIntakeAppointment")
            } else {
                __isEditIntakeAppointment = false
            }
            return AppointmentFragmentArgs(__viewType,__messageId,__appointmentId,__isIntake,
                __isEditIntakeAppointment)
        }
    }
}
