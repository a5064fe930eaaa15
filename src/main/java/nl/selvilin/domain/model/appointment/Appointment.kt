/*
 * Describes one appointment with its times, cancellation details and caretaker information.
 */
package nl.selvilin.domain.model.appointment

/**
 * The video URL and the optional flags default to null, so callers that lack them can leave them
 * out.
 */
data class Appointment(
    val id: String,
    val startTime: Long,
    val endTime: Long,
    val canceledAt: Long?,
    val cancelReason: String?,
    val caretakerId: String,
    val caretakerName: String,
    val caretakerDescription: String?,
    val caretakerAvatar: String?,
    val videoUrl: String? = null,
    val isVideoEnabled: Boolean? = null,
    val isEditEnabled: Boolean? = null,
    val isIntake: Boolean? = null,
)
