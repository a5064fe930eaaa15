/*
 * Groups the open time slots of a caretaker on one day.
 */
package nl.selvilin.domain.model.appointment

data class CaretakerAvailability(
    val day: Long,
    val slots: MutableList<CaretakerSlots>,
)
