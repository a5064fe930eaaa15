package nl.selvilin.domain.model.chat

import androidx.annotation.Keep

/**
 * Stored by name in the message table, so the queries in MessageDao match these names.
 */
@Keep
enum class ChatMessageStatus {
    PENDING,
    SENT,
    FAILED,
    READ_BY_NURSE
}
