/*
 * Holds the fixed lists of MIME types accepted for images and for documents.
 */
package nl.selvilin.domain.config

object DomainConfigs {

    /**
     * Both image/jpeg and image/jpg are listed, so either type string matches.
     */
    val allowedMimeTypes = listOf(
        "image/jpeg",
        "image/png",
        "image/jpg",
    )

    val allowedDocumentMimeTypes = listOf(
        "application/pdf",
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
    )
}
