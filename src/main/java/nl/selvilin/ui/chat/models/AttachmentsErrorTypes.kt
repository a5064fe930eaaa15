package nl.selvilin.ui.chat.models

/**
 * Why a picked attachment was refused; each screen maps these to its own error dialog.
 */
enum class AttachmentsErrorTypes {
    MAX_ALLOWED_EXCEEDED,
    MAX_SIZE_EXCEEDED,
    TYPE_NOT_ALLOWED,
}
