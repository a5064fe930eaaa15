/*
 * Describes a caretaker, their event type, session length in minutes and available days.
 */
package nl.selvilin.domain.model.appointment

data class Caretaker(
    val fullName: String,
    val description: String,
    val avatarUrl: String,
    val eventTypeId: String,
    val durationInMinutes: Int,
    val availabilities: MutableList<CaretakerAvailability>,
)
