package nl.selvilin.domain.model.triage

import androidx.annotation.Keep

/**
 * Parcelled by name, so renaming a constant breaks restoring saved questions. The api's IMAGES
 * type maps to DESCRIPTIVE_WITH_PHOTO.
 */
@Keep
enum class DomainTriageQuestionType {
    MULTI_SELECTION,
    SINGLE_SELECTION,
    SLIDER,
    DESCRIPTIVE,
    SINGLE_LINE_DESCRIPTIVE,
    NUMBER,
    DESCRIPTIVE_WITH_PHOTO,
    INSTRUCTION,
    BOOLEAN,
    DATE,
    UNCERTAIN,
    SKIP;

    /**
     * The type string an answer is sent under; it equals the api's type string of the same name.
     */
    val answerType: String
        get() = name
}
