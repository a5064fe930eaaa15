/*
 * Converts a MirroAuthDto into the domain MirroAuth, copying url and expiresIn unchanged.
 */
package nl.selvilin.selftest.api.model.mapper

import nl.selvilin.domain.selftest.selftest.model.MirroAuth
import nl.selvilin.selftest.api.model.MirroAuthDto

fun MirroAuthDto.mapToDomain() = MirroAuth(
    url = url,
    expiresIn = expiresIn
)
