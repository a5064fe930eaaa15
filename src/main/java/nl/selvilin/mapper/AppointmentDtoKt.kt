/*
 * Maps appointments from the API into local rows and local rows into the domain model, storing
 * times as epoch milliseconds and copying caretaker details into the appointment itself.
 */
package nl.selvilin.mapper

import nl.selvilin.api.model.appointment.AppointmentDto
import nl.selvilin.db.model.AppointmentLocal
import nl.selvilin.domain.model.appointment.Appointment
import nl.selvilin.domain.model.appointment.Caretaker
import nl.selvilin.domain.utilities.extensions.toEpochMilli

/**
 * The caretaker's eventTypeId becomes caretakerId; canceledAt stays null when the DTO has none.
 */
internal fun AppointmentDto.mapToLocal(caretaker: Caretaker) =
    AppointmentLocal(
        id = id,
        startTime = startTime.toEpochMilli(),
        endTime = endTime.toEpochMilli(),
        canceledAt = canceledAt?.toEpochMilli(),
        cancelReason = cancelReason,
        caretakerId = caretaker.eventTypeId,
        caretakerName = caretaker.fullName,
        caretakerDescription = caretaker.description,
        caretakerAvatar = caretaker.avatarUrl
    )

/**
 * mapToLocal never sets videoUrl, so its value here is whatever the local row holds.
 */
internal fun AppointmentLocal.mapToDomain() =
        Appointment(
                id = id,
                startTime = startTime,
                endTime = endTime,
                canceledAt = canceledAt,
                cancelReason = cancelReason,
                caretakerId = caretakerId,
                caretakerName = caretakerName,
                caretakerDescription = caretakerDescription,
                caretakerAvatar = caretakerAvatar,
                videoUrl = videoUrl
        )
