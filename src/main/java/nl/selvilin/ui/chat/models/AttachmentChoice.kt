package nl.selvilin.ui.chat.models

/**
 * Source picked in the attachment choice sheet. An enum is Serializable, so it can travel through
 * a SavedStateHandle.
 */
enum class AttachmentChoice {
    CAMERA,
    GALLERY,
    FILE,
}
