/*
 * Maps triage state strings to constants, where a constant's name need not match its string.
 */
package nl.selvilin.api.model.triage

import androidx.annotation.Keep

@Keep
enum class TriageState(val state: String) {
    NEW("NEW"),
    IN_PROGRESS("IN_PROGRESS"),
    /**
     * fromState("NOT_STARTED") returns CLOSED, and EHIC_UPLOAD likewise pairs with
     * "EHIC_REQUIRED".
     */
    CLOSED("NOT_STARTED"),
    FINISHED("FINISHED"),
    PERMANENTLY_CLOSED("PERMANENTLY_CLOSED"),
    EHIC_UPLOAD("EHIC_REQUIRED"),
    FINISHED_TO_HOME("FINISHED_TO_HOME");

    companion object {
        /**
         * Throws NoSuchElementException for any string not listed above.
         */
        fun fromState(state: String): TriageState = values().first { it.state == state }
    }
}
