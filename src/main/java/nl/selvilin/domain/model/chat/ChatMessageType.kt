package nl.selvilin.domain.model.chat

import androidx.annotation.Keep

/**
 * Stored by name in the message table; mapToDomain picks the message subtype from it.
 */
@Keep
enum class ChatMessageType {
    SENT_BY_USER,
    SENT_BY_NURSE,
    ACTION,
    SYSTEM
}
