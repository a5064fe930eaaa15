/*
 * Names keys found in chat action context maps. fromString scans the constants in declaration
 * order and returns the first one whose key matches exactly. The shared "url" key therefore always
 * resolves to VIDEO_URL, and any string that matches nothing gives UNKNOWN.
 */
package nl.selvilin.api.model.chat

enum class ActionParameters(val key: String) {
    VIDEO_URL("url"),
    ACTION_TEXT("buttonText"),
    VIDEO_APPOINTMENT_DATE("startDateTime"),
    IS_ENABLED("isEnabled"),
    SCREEN_TYPE("screentype"),
    APPOINTMENT_ID("appointmentPublicId"),
    SURVEY_URL("url"),
    MEDICAL_AREA("complaintAreaTriage"),
    UNKNOWN(""),
    DOCUMENT_URL("url");

    companion object {
        fun fromString(string: String): ActionParameters {
            values().forEach { parameter ->
                if (parameter.key == string) {
                    return parameter
                }
            }
            return UNKNOWN
        }
    }
}
