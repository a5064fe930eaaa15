/*
 * Builds navigation actions from the appointment screen to two dialog destinations, each pairing a
 * fixed action id with a Bundle of its arguments. Callers use the companion factory functions,
 * which return the action objects typed as NavDirections; the private constructor keeps the outer
 * class from being instantiated. Each read of arguments builds a fresh Bundle, so changes to one
 * returned Bundle do not affect the action or later reads.
 */
package nl.selvilin.ui.appointment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.selvilin.ui.R
import nl.selvilin.ui.appointment.model.AppointmentAgendaEvent

abstract class AppointmentFragmentDirections private constructor() {
    /**
     * All three strings are non-null and are always written, so every key is present in the
     * Bundle.
     */
    data class ActionAppointmentFragmentToCaretakerDetailsAlertDialogFragment(
        val name: String,
        val description: String,
        val avatarUrl: String
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_appointmentFragment_to_caretakerDetailsAlertDialogFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("name", this.name)
                result.putString("description", this.description)
                result.putString("avatarUrl", this.avatarUrl)
                return result
            }
    }

    data class ActionAppointmentFragmentToAppointmentAgendaDialogFragment(
        val appointmentDetails: AppointmentAgendaEvent
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_appointmentFragment_to_appointmentAgendaDialogFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // Parcelable is tested first, so a type that implements both interfaces is stored
                // with putParcelable; because the test is on the class, the same branch is taken
                // on every call.
                if (Parcelable::class.java.isAssignableFrom(AppointmentAgendaEvent::class.java))
                    {
                    result.putParcelable("appointmentDetails",
                            this.appointmentDetails as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AppointmentAgendaEvent::class.java)) {
                    result.putSerializable("appointmentDetails",
                            this.appointmentDetails as Serializable)
                } else {
                    // A type that implements neither interface fails only when arguments is read,
                    // not when the action is created.
                    throw UnsupportedOperationException(AppointmentAgendaEvent::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionAppointmentFragmentToCaretakerDetailsAlertDialogFragment(
            name: String,
            description: String,
            avatarUrl: String
        ): NavDirections =
                ActionAppointmentFragmentToCaretakerDetailsAlertDialogFragment(name,
                        description, avatarUrl)

        fun actionAppointmentFragmentToAppointmentAgendaDialogFragment(appointmentDetails:
                AppointmentAgendaEvent): NavDirections =
                ActionAppointmentFragmentToAppointmentAgendaDialogFragment(appointmentDetails)
    }
}
