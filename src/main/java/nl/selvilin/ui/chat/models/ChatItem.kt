/*
 * Common base of the chat items; each subclass passes its own timestamp up as time.
 */
package nl.selvilin.ui.chat.models

import java.time.LocalDateTime

sealed class ChatItem(
    val time: LocalDateTime
)
