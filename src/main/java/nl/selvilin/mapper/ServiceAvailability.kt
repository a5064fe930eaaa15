/*
 * Turns the availability response into ServiceAvailable, or into ServiceUnavailable carrying the
 * next opening time, if any, in device-local time.
 */
package nl.selvilin.mapper

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import nl.selvilin.api.model.label.ServiceAvailabilityResponse
import nl.selvilin.domain.model.home.ServiceAvailability
import nl.selvilin.domain.model.home.ServiceAvailable
import nl.selvilin.domain.model.home.ServiceUnavailable

fun ServiceAvailabilityResponse.mapToDomain(): ServiceAvailability {
    return if (serviceAvailable) {
        ServiceAvailable
    } else {
        val nextOpening: ZonedDateTime? = nextOpeningTime?.let {
            ZonedDateTime.parse(it, DateTimeFormatter.ISO_DATE_TIME)
        }
        // The parsed instant is shifted to the system default zone before the zone is dropped. For
        // example, 09:00+01:00 on a device set to UTC gives 08:00. Malformed text makes the parse
        // throw DateTimeParseException.
        val localNextOpening = nextOpening?.withZoneSameInstant(ZoneId.systemDefault())
        ServiceUnavailable(localNextOpening?.toLocalDateTime())
    }
}
