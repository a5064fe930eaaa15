/*
 * One selectable appointment time row held by the date adapter.
 */
package nl.selvilin.ui.appointment

data class AppointmentDateItem(
    val time: Long,
    var isSelected: Boolean = false
)
