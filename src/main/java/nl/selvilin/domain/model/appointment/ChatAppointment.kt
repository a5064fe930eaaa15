/*
 * Holds a chat appointment's Long date, its URL and whether it is enabled.
 */
package nl.selvilin.domain.model.appointment

data class ChatAppointment (
    val date: Long,
    val url: String,
    val enabled: Boolean
)
