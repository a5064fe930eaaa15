/*
 * Parcelable sealed set of attachment kinds, each a Uri plus a file name; the subclass says
 * whether it is a new, existing or previous photo or an existing document. Parcelize generates the
 * parceling.
 */
package nl.selvilin.domain.model.chat

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Attachment : Parcelable {
    abstract val uri: Uri
    abstract val fileName: String?

    @Parcelize
    data class NewPhoto(
        override val uri: Uri,
        override val fileName: String? = null
    ) : Attachment()

    @Parcelize
    data class ExistingPhoto(
        override val uri: Uri,
        override val fileName: String? = null
    ) : Attachment()

    @Parcelize
    data class PreviousPhoto(
        override val uri: Uri,
        override val fileName: String? = null
    ) : Attachment()

    /**
     * Unlike the photo kinds, a document requires a non-null fileName.
     */
    @Parcelize
    data class ExistingDocument(
        override val uri: Uri,
        override val fileName: String
    ) : Attachment()
}
