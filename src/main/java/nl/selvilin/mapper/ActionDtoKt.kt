/*
 * Converts chat actions between layers: mapToLocal turns API DTOs into local records, and
 * mapToDomain turns local records into domain ActionMessage values. Both work on a string-keyed
 * context map. On the way to the domain, keys are translated from API parameters to domain
 * parameters, the appointment date becomes epoch milliseconds, and confirmation actions get a
 * default enabled flag.
 */
package nl.selvilin.mapper

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import nl.selvilin.api.model.chat.ActionDto
import nl.selvilin.api.model.chat.ActionParameters as ActionApiParam
import nl.selvilin.api.model.chat.ActionType as ActionApiType
import nl.selvilin.db.model.ActionLocal
import nl.selvilin.domain.model.chat.ActionMessage
import nl.selvilin.domain.model.chat.ActionParameters as ActionDomParam
import nl.selvilin.domain.model.chat.ActionType as ActionDomType
import nl.selvilin.domain.utilities.extensions.toEpochMilli

/**
 * Copies the context so the DTO's own map stays as it is, then forces the enabled flag on, so any
 * IS_ENABLED value sent by the API is overwritten with "true".
 */
internal fun ActionDto.mapToLocal(): ActionLocal =
    this.context.toMutableMap()
            .apply {
                this[ActionApiParam.IS_ENABLED.key] = "true"
            }
            .let {
                ActionLocal(
                        actionType = this.type,
                        context = it
                )
            }

fun ActionLocal.mapToDomain(isDisabled: Boolean): ActionMessage =
    when (this.actionType) {
        // The when has no else branch, so every API action type needs a line here; the names map
        // one to one.
        ActionApiType.CONFIRM_PERSONAL_DATA -> ActionDomType.CONFIRM_PERSONAL_DATA
        ActionApiType.CONFIRM_APPOINTMENT -> ActionDomType.CONFIRM_APPOINTMENT
        ActionApiType.OPEN_FACETALK -> ActionDomType.OPEN_FACETALK
        ActionApiType.VIDEO_CHAT -> ActionDomType.VIDEO_CHAT
        ActionApiType.CREATE_APPOINTMENT -> ActionDomType.CREATE_APPOINTMENT
        ActionApiType.SURVEY -> ActionDomType.SURVEY
        ActionApiType.START_TRIAGE -> ActionDomType.START_TRIAGE
        ActionApiType.OPEN_DOCUMENT -> ActionDomType.OPEN_DOCUMENT
    }
            .let { type ->
                this.context
                        .mapKeys { ActionApiParam.fromString(it.key) }
                        .mapKeys { param ->
                            when (param.key) {
                                // VIDEO_URL, SURVEY_URL and DOCUMENT_URL collapse into URL, and
                                // every unrecognised key into UNKNOWN; when several land on one
                                // key, mapKeys keeps the last value in iteration order. Every
                                // value is then cast to String, so a non-string value throws.
                                ActionApiParam.VIDEO_URL -> ActionDomParam.URL
                                ActionApiParam.ACTION_TEXT -> ActionDomParam.ACTION_TEXT
                                ActionApiParam.VIDEO_APPOINTMENT_DATE -> ActionDomParam.VIDEO_APPOINTMENT_DATE
                                ActionApiParam.IS_ENABLED -> ActionDomParam.IS_ENABLED
                                ActionApiParam.APPOINTMENT_ID -> ActionDomParam.APPOINTMENT_ID
                                ActionApiParam.SURVEY_URL -> ActionDomParam.URL
                                ActionApiParam.MEDICAL_AREA -> ActionDomParam.MEDICAL_AREA
                                ActionApiParam.DOCUMENT_URL -> ActionDomParam.URL
                                else -> ActionDomParam.UNKNOWN
                            }
                        }
                        .mapValues { it.value as String }
                        .toMutableMap()
                        .apply {
                            // Map the VIDEO_APPOINTMENT_DATE to epoch milli
                            if (containsKey(ActionDomParam.VIDEO_APPOINTMENT_DATE)) {
                                // Reads the raw text from the original context by its API key, not
                                // from the remapped map; text not matching yyyy-MM-dd HH:mm:ss
                                // makes parse throw, and the stored result is the
                                // epoch-millisecond count as a decimal string.
                                val dateTimeString = context[ActionApiParam.VIDEO_APPOINTMENT_DATE.key] as String?
                                val dateTime = LocalDateTime.parse(dateTimeString, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                                set(ActionDomParam.VIDEO_APPOINTMENT_DATE, dateTime.toEpochMilli().toString())
                            }
                        }
                        .also {
                            // Check if IS_ENABLED key has value
                            // Set 'isDisabled' value to IS_ENABLED parameter when it is missing for specified Action types
                            // isDisabled == false => IS_ENABLED: true;
                            // isDisabled == true => IS_ENABLED: false;
                            when (type) {
                                ActionDomType.CONFIRM_PERSONAL_DATA,
                                ActionDomType.CONFIRM_APPOINTMENT -> {
                                    // Records built by mapToLocal already hold "true" here, so
                                    // this default changes only maps where the key is missing or
                                    // empty.
                                    if (it[ActionDomParam.IS_ENABLED].isNullOrEmpty()) {
                                        it[ActionDomParam.IS_ENABLED] = isDisabled.not().toString()
                                    }
                                }
                                else -> {}
                            }
                        }
                        .let { ActionMessage(type, it) }
            }
