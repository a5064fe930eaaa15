package nl.selvilin.domain.model.chat

import androidx.annotation.Keep

/**
 * Stored by name in the message table; every photo variant is a PICTURE.
 */
@Keep
enum class AttachmentType {
    PICTURE,
    DOCUMENT
}
