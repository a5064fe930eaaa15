/*
 * Signals that the requested appointment has already been booked.
 */
package nl.selvilin.domain.model.appointment

class AppointmentAlreadyBookedException : Throwable("Appointment already booked")
