package nl.selvilin.domain.model.chat

import androidx.annotation.Keep

/**
 * Domain twin of the api ActionType; mapToDomain maps each api type to the constant of the same
 * name.
 */
@Keep
enum class ActionType {
    CONFIRM_PERSONAL_DATA,
    CONFIRM_APPOINTMENT,
    OPEN_FACETALK,
    VIDEO_CHAT,
    CREATE_APPOINTMENT,
    SURVEY,
    START_TRIAGE,
    OPEN_DOCUMENT
}
