/*
 * Unavailable state whose nextOpeningTime is nullable, so callers must handle null.
 */
package nl.selvilin.domain.model.home

import java.time.LocalDateTime

class ServiceUnavailable(val nextOpeningTime: LocalDateTime?) : ServiceAvailability()
