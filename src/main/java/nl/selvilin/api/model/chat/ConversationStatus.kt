/*
 * Conversation states with their wire strings; fromString finds a constant by its exact string.
 */
package nl.selvilin.api.model.chat

import androidx.annotation.Keep

@Keep
enum class ConversationStatus(val value: String) {

    OPEN("open"),
    ARCHIVED("archived");

    companion object {
        /**
         * Throws NoSuchElementException for unknown text; the match is case-sensitive.
         */
        fun fromString(string: String) = ConversationStatus.values().first { it.value == string }
    }
}
