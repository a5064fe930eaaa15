package nl.selvilin.selftest.api.model

import androidx.annotation.Keep

@Keep
enum class QuestionType {
    BOOLEAN,
    SINGLE_CHOICE,
    SLIDER,
    UNKNOWN;

    companion object {
        /**
         * Matches the constant name ignoring case; any other type gives UNKNOWN instead of
         * throwing, so the caller decides what an unsupported type means.
         */
        fun fromString(type: String): QuestionType =
            entries.firstOrNull { it != UNKNOWN && it.name.equals(type, ignoreCase = true) } ?: UNKNOWN
    }
}
