/*
 * Throwable that always carries the fixed message "No Appointment found".
 */
package nl.selvilin.domain.model.appointment

class NoAppointmentFoundException : Throwable("No Appointment found")
