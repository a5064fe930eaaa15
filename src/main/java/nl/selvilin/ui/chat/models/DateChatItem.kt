package nl.selvilin.ui.chat.models

import java.time.LocalDateTime

/**
 * Day header placed before the messages of that day; date is the day's start and also the
 * ChatItem time.
 */
data class DateChatItem(
    val date: LocalDateTime
) : ChatItem(date)
