/*
 * Converts caretaker listings from the API into domain objects, turning each availability day and
 * slot into epoch milliseconds.
 */
package nl.selvilin.mapper

import java.time.ZoneOffset

import nl.selvilin.api.model.appointment.CaretakerAvailabilityDto
import nl.selvilin.api.model.appointment.CaretakerDto
import nl.selvilin.domain.model.appointment.Caretaker
import nl.selvilin.domain.model.appointment.CaretakerAvailability
import nl.selvilin.domain.model.appointment.CaretakerSlots
import nl.selvilin.domain.utilities.extensions.toEpochMilli

/**
 * A missing description or avatar URL becomes an empty string.
 */
internal fun CaretakerDto.mapToDomain() =
        Caretaker(
                fullName = fullName,
                description = description.orEmpty(),
                avatarUrl = avatarUrl.orEmpty(),
                eventTypeId = eventTypeId,
                durationInMinutes = durationInMinutes,
                availabilities = availabilities.map { it.mapToDomain() }.toMutableList()
        )

/**
 * The day is taken as midnight UTC, so the day after the epoch start gives 86400000; slot times
 * use the shared toEpochMilli extension instead.
 */
internal fun CaretakerAvailabilityDto.mapToDomain() =
        CaretakerAvailability(
                day = this.day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
                slots = this.slots.map { CaretakerSlots(time = it.time.toEpochMilli()) }.toMutableList()
        )
