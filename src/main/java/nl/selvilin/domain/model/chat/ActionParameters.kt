package nl.selvilin.domain.model.chat

import androidx.annotation.Keep

/**
 * Domain twin of the api ActionParameters. The api's video, survey and document urls all map to
 * URL; keys without a domain meaning map to UNKNOWN.
 */
@Keep
enum class ActionParameters {
    URL,
    ACTION_TEXT,
    VIDEO_APPOINTMENT_DATE,
    IS_ENABLED,
    APPOINTMENT_ID,
    MEDICAL_AREA,
    UNKNOWN
}
