/*
 * Bundles a Single yielding a MessageDto with its Attachment and request text.
 */
package nl.selvilin.api.model.chat

import io.reactivex.rxjava3.core.Single
import nl.selvilin.api.model.MessageDto
import nl.selvilin.domain.model.chat.Attachment

data class ImageRequest(
    val networkRequest: Single<MessageDto>,
    val attachment: Attachment,
    val requestText: String
)
