/*
 * Turns domain chat messages into the items the chat list shows, then adds date headers. The list
 * mapper sends received, action and system messages to the single-message mapper. It does the same
 * for sent messages without attachments, but expands a sent message with attachments into one item
 * per attachment. Action and system items ask isActionEnabled whether their action is usable.
 * groupInDays works on the mapped items, so it runs after the list mapper.
 */
package nl.selvilin.ui.mappers

import java.time.Instant
import java.time.temporal.ChronoUnit

import nl.selvilin.domain.model.chat.ActionChatMessage
import nl.selvilin.domain.model.chat.ActionParameters
import nl.selvilin.domain.model.chat.Attachment
import nl.selvilin.domain.model.chat.ChatMessage
import nl.selvilin.domain.model.chat.ReceivedChatMessage
import nl.selvilin.domain.model.chat.SentChatMessage
import nl.selvilin.domain.model.chat.SystemChatMessage
import nl.selvilin.ui.chat.models.ActionChatItem
import nl.selvilin.ui.chat.models.ChatItem
import nl.selvilin.ui.chat.models.DateChatItem
import nl.selvilin.ui.chat.models.DocumentChatItem
import nl.selvilin.ui.chat.models.DocumentTextChatItem
import nl.selvilin.ui.chat.models.ImageChatItem
import nl.selvilin.ui.chat.models.ImageTextChatItem
import nl.selvilin.ui.chat.models.ReceivedChatItem
import nl.selvilin.ui.chat.models.SentChatItem
import nl.selvilin.ui.chat.models.SystemChatItem
import nl.selvilin.ui.utilities.extensions.createLocalDateTime

/**
 * A sent message here becomes a plain SentChatItem with no attachment data, and the list mapper
 * sends only attachment-free sent messages this way. Action values are read with as String?, so a
 * missing key gives null while a value of another type throws ClassCastException. A system message
 * without an action message gets null for every action field and isEnabled false, since
 * isActionEnabled(null, null) is false.
 */
fun ChatMessage.mapToPresentation(): ChatItem = when (val message = this) {
    is ReceivedChatMessage -> ReceivedChatItem(
        message = message.text,
        timeReceived = message.time.createLocalDateTime(),
        senderName = message.senderName,
    )
    is SentChatMessage -> SentChatItem(
        message = message.text,
        timeSent = message.time.createLocalDateTime(),
        status = message.status,
    )
    is ActionChatMessage -> ActionChatItem(
        message = message.message,
        timeReceived = message.time.createLocalDateTime(),
        senderName = message.senderName,
        actionType = message.actionMessage.type,
        actionText = message.actionMessage.context[ActionParameters.ACTION_TEXT] as String?,
        actionUrl = message.actionMessage.context[ActionParameters.URL] as String?,
        actionMedicalArea = message.actionMessage.context[ActionParameters.MEDICAL_AREA] as String?,
        isEnabled = isActionEnabled(
            message.actionMessage.context[ActionParameters.VIDEO_APPOINTMENT_DATE] as String?,
            message.actionMessage.context[ActionParameters.IS_ENABLED] as String?,
        ),
        actionId = message.actionId,
    )
    is SystemChatMessage -> SystemChatItem(
        message = message.message,
        timeReceived = message.time.createLocalDateTime(),
        actionType = message.actionMessage?.type,
        actionText = message.actionMessage?.context?.get(ActionParameters.ACTION_TEXT) as String?,
        actionUrl = message.actionMessage?.context?.get(ActionParameters.URL) as String?,
        actionMedicalArea = message.actionMessage?.context?.get(ActionParameters.MEDICAL_AREA) as String?,
        isEnabled = isActionEnabled(
            message.actionMessage?.context?.get(ActionParameters.VIDEO_APPOINTMENT_DATE) as String?,
            message.actionMessage?.context?.get(ActionParameters.IS_ENABLED) as String?,
        ),
        actionId = message.actionId,
    )
}

fun List<ChatMessage>.mapToPresentation(): List<ChatItem> {
    val result = mutableListOf<ChatItem>()
    forEach { message ->
        when (message) {
            is ReceivedChatMessage, is ActionChatMessage, is SystemChatMessage -> result.add(message.mapToPresentation())
            is SentChatMessage -> {
                when {
                    // Only the last attachment carries the message text, and only when that text
                    // is non-empty. For example, two photos with text "hi" give an ImageChatItem
                    // and then an ImageTextChatItem with "hi", while with empty text both become
                    // ImageChatItem.
                    message.attachments.isEmpty() -> result.add(message.mapToPresentation())
                    else -> message.attachments.mapIndexed { index, attachment ->
                        val isLast = index == message.attachments.lastIndex && message.text.isNotEmpty()
                        // This when is used as a value, so every Attachment subtype needs a branch
                        // here; the three photo kinds share one layout.
                        val item = when (attachment) {
                            is Attachment.ExistingDocument -> {
                                if (isLast) {
                                    DocumentTextChatItem(
                                        uri = attachment.uri,
                                        message = message.text,
                                        timeSent = message.time.createLocalDateTime(),
                                        status = message.status,
                                        fileName = attachment.fileName,
                                    )
                                } else {
                                    DocumentChatItem(
                                        uri = attachment.uri,
                                        timeSent = message.time.createLocalDateTime(),
                                        status = message.status,
                                        fileName = attachment.fileName,
                                    )
                                }
                            }

                            is Attachment.ExistingPhoto, is Attachment.NewPhoto, is Attachment.PreviousPhoto -> {
                                if (isLast) {
                                    ImageTextChatItem(
                                        uri = attachment.uri,
                                        message = message.text,
                                        timeSent = message.time.createLocalDateTime(),
                                        status = message.status,
                                    )
                                } else {
                                    ImageChatItem(
                                        uri = attachment.uri,
                                        timeSent = message.time.createLocalDateTime(),
                                        status = message.status,
                                    )
                                }
                            }
                        }
                        result.add(item)
                    }
                }
            }
        }
    }
    return result
}

// With an appointment date, the action is only enabled within one hour before or after it
fun isActionEnabled(appointmentDate: String?, isEnabledValue: String?) = when {
    // Without an appointment date the flag alone decides, and toBoolean is true only for "true" in
    // any letter case, false for null or anything else.
    appointmentDate == null -> isEnabledValue.toBoolean()
    isEnabledValue.toBoolean() -> {
        val now = Instant.now()
        // The date is read as epoch milliseconds, so a non-numeric string throws
        // NumberFormatException.
        val chatAppointmentDate = Instant.ofEpochMilli(appointmentDate.toLong())

        // Both bounds are strict: for an appointment at 10:00, exactly 09:00 or exactly 11:00
        // gives false.
        now.isBefore(chatAppointmentDate.plus(1, ChronoUnit.HOURS))
                && now.isAfter(chatAppointmentDate.minus(1, ChronoUnit.HOURS))
    }
    else -> false
}

// Spreads messages based on their date
fun List<ChatItem>.groupInDays(): List<ChatItem> {
    // groupBy keeps days in order of first appearance and items in order within a day, so a day's
    // items are pulled together. Days A, B, A give header A, both A items, header B, then the B
    // item, and an empty list gives an empty result.
    return groupBy {
        it.time.toLocalDate()
    }.entries.flatMap { (date, items) ->
        listOf(
            DateChatItem(date.atStartOfDay()),
        ) + items
    }
}
