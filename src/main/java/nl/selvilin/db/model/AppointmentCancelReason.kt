/*
 * Gives each appointment cancel reason the lowercase text it stores.
 */
package nl.selvilin.db.model

enum class AppointmentCancelReason(val reason: String) {
    RESCHEDULED("rescheduled")
}
