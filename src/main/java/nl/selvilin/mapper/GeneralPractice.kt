/*
 * Maps the three general-practice DTOs to domain objects by passing code and name positionally, so
 * the domain constructors must keep code first and name second.
 */
package nl.selvilin.mapper

import nl.selvilin.api.model.gp.GeneralCenterDto
import nl.selvilin.api.model.gp.GeneralPracticeDto
import nl.selvilin.api.model.gp.GeneralPractitionerDto
import nl.selvilin.domain.model.gp.GeneralCenter
import nl.selvilin.domain.model.gp.GeneralPractice
import nl.selvilin.domain.model.gp.GeneralPractitioner

fun GeneralPracticeDto.mapToDomain() = GeneralPractice(code, name)

fun GeneralPractitionerDto.mapToDomain() = GeneralPractitioner(code, name)

fun GeneralCenterDto.mapToDomain() = GeneralCenter(code, name)
