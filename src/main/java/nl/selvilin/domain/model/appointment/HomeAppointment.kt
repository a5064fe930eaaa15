/*
 * Appointment value with a nullable id; caretaker name, video URL and intake flag default to null.
 */
package nl.selvilin.domain.model.appointment

data class HomeAppointment(
    val id: String?,
    val startTime: Long,
    val isVideoEnabled: Boolean,
    val isEditingEnabled: Boolean,
    val caretakerName: String? = null,
    val videoUrl: String? = null,
    val isIntake: Boolean? = null
)
