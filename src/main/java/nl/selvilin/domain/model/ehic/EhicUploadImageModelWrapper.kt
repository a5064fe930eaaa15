/*
 * Holds an uploaded image's URI and whether it has been verified.
 */
package nl.selvilin.domain.model.ehic

data class EhicUploadImageModelWrapper(val uploadedUri: String, val isVerified: Boolean)
