/*
 * Wraps the time value of a single bookable slot.
 */
package nl.selvilin.domain.model.appointment

data class CaretakerSlots(
    val time: Long,
)
