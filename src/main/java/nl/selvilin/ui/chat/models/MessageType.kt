package nl.selvilin.ui.chat.models

/**
 * Row kinds of the chat list. ChatAdapter uses each ordinal as its view type.
 */
enum class MessageType {
    SENT,
    RECEIVED,
    DATE,
    IMAGE,
    IMAGE_TEXT,
    DOCUMENT,
    DOCUMENT_TEXT,
    PLACEHOLDER_SENT,
    PLACEHOLDER_RECEIVED,
    SYSTEM_MESSAGE,
    ACTION,
    TYPING,
}
