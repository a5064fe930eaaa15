/*
 * Lists chat action kinds together with their string values. fromString does a linear,
 * case-sensitive scan of values() for an exact match on value. When nothing matches it throws
 * NoSuchElementException rather than returning a fallback, so callers must handle unrecognised
 * strings themselves.
 */
package nl.selvilin.api.model.chat

import androidx.annotation.Keep
import java.util.NoSuchElementException

@Keep
enum class ActionType(val value: String) {
    CONFIRM_PERSONAL_DATA("confirm_id_data"),
    CONFIRM_APPOINTMENT("confirm_appointment"),
    OPEN_FACETALK("open_face_talk"),
    VIDEO_CHAT("video_chat_message"),
    CREATE_APPOINTMENT("create_appointment"),
    SURVEY("survey"),
    START_TRIAGE("triage"),
    OPEN_DOCUMENT("open_document");

    companion object {
        fun fromString(string: String): ActionType {
            values().forEach { actionType ->
                if (actionType.value == string) {
                    return actionType
                }
            }

            throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }
}
