/*
 * Holds a picked image's Uri and whether its upload succeeded, defaulting to success.
 */
package nl.selvilin.ui.triage.model

import android.net.Uri

data class UploadImageModel(
    val uri: Uri,
    val isUploadSuccessful: Boolean = true,
)
