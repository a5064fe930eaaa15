/*
 * Lists the triage question kinds, each paired with the exact string used for it in data, and maps
 * such a string back to its constant.
 */
package nl.selvilin.api.model.triage

import androidx.annotation.Keep

@Keep
enum class TriageQuestionType(val type: String) {
    MULTI_SELECTION("MULTI_SELECTION"),
    SINGLE_SELECTION("SINGLE_SELECTION"),
    SLIDER("SLIDER"),
    DESCRIPTIVE("DESCRIPTIVE"),
    SINGLE_LINE_DESCRIPTIVE("SINGLE_LINE_DESCRIPTIVE"),
    NUMBER("NUMBER"),
    DESCRIPTIVE_WITH_PHOTO("DESCRIPTIVE_WITH_PHOTO"),
    INSTRUCTION("INSTRUCTION"),
    BOOLEAN("BOOLEAN"),
    DATE("DATE"),
    UNCERTAIN("UNCERTAIN"),
    SKIP("SKIP"),
    IMAGES("IMAGES");

    companion object {
        /**
         * Throws NoSuchElementException when no constant's type equals the string exactly, case
         * included.
         */
        fun fromType(type: String): TriageQuestionType = entries.first { it.type == type }
    }
}
