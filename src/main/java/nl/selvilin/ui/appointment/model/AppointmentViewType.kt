/*
 * Lists the two modes an appointment screen can be opened in.
 */
package nl.selvilin.ui.appointment.model

import androidx.annotation.Keep

@Keep
enum class AppointmentViewType {
    SCHEDULE,
    RESCHEDULE,
}
