/*
 * Supplies fixed attachment limits: at most five attachments, a size limit of 5_000_000, and the
 * allowed MIME type lists from DomainConfigs.
 */
package nl.selvilin.domain.usecase.chat

import io.reactivex.rxjava3.core.Single
import nl.selvilin.domain.config.DomainConfigs
import nl.selvilin.domain.model.chat.AttachmentRestrictions

class GetAttachmentsRestrictionsUseCase {
    /**
     * Single.just emits this value to each subscriber at once, with no provider or I/O involved.
     */
    operator fun invoke(): Single<AttachmentRestrictions> =
        Single.just(
            AttachmentRestrictions(
                maxAllowedNumber = 5,
                maxAllowedSize = 5_000_000,
                allowedMimeTypes = DomainConfigs.allowedMimeTypes,
                allowedDocumentMimeTypes = DomainConfigs.allowedDocumentMimeTypes
            )
        )
}
