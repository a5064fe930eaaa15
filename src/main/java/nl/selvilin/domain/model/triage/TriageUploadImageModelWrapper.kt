/*
 * Pairs an uploaded image's URI string with whether that upload succeeded.
 */
package nl.selvilin.domain.model.triage

data class TriageUploadImageModelWrapper(
    val uploadedUri: String,
    val isUploadSuccessful: Boolean
)
