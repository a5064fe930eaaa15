/*
 * Error codes from the API, each tied to the exact string that identifies it in JSON.
 */
package nl.selvilin.api.model

enum class ErrorCode(val value: String) {
    CONVERSATION_EXPIRED("conversation_expired"),
    UPLOAD_TIME_LIMIT_REACHED("upload_limit_reached"),
    USER_ALREADY_MIGRATED("user_already_migrated"),
    INVALID_MIGRATION("invalid_migration"),
    APPOINTMENT_ALREADY_BOOKED("appointment_already_booked"),
    APPOINTMENT_ALREADY_CANCELED("appointment_already_canceled"),
    COV_FAILED("cov_check_incorrect");

    companion object {
        fun fromString(string: String): ErrorCode {
            // The match is exact and case-sensitive. When no entry matches, first throws
            // NoSuchElementException instead of returning null.
            return values().first { type -> type.value == string }
        }
    }
}
