package nl.selvilin.ui.utilities

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import com.zenrelia.innolib.utils.Optional
import io.sentry.Sentry
import java.io.File
import java.util.UUID
import nl.selvilin.domain.di.SelvilinKoinComponent
import nl.selvilin.domain.model.chat.Attachment
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Local copies of picked attachments, written encrypted the way the chat, triage and EHIC uploads
 * read them back (EncryptedFileUtil).
 */
object FileUtil : KoinComponent {
    private val context: Context get() = get()

    /**
     * Copies the attachment's content into a new encrypted file in directory and returns that
     * file's uri. The file keeps the attachment's extension, as uploads derive the MIME type from
     * it. A copy that fails is reported to Sentry and gives an empty Optional.
     */
    fun copyAllAttachmentsToLocal(attachment: Attachment, directory: File?): Optional<Uri> =
        try {
            val file = File(directory, "${UUID.randomUUID()}.${extensionOf(attachment)}")
            context.contentResolver.openInputStream(attachment.uri)!!.use { input ->
                EncryptedFileUtil.createEncryptedFile(file, context).openFileOutput().use { output ->
                    input.copyTo(output)
                }
            }
            Optional.of(Uri.fromFile(file))
        } catch (exception: Exception) {
            Sentry.captureException(exception)
            Optional.of(null)
        }

    /**
     * Taken from the content's MIME type, else from the uri; defaults to jpg, as most attachments
     * are photos.
     */
    private fun extensionOf(attachment: Attachment): String {
        val mimeType = context.contentResolver.getType(attachment.uri)
        return mimeType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
            ?: MimeTypeMap.getFileExtensionFromUrl(attachment.uri.toString()).ifEmpty { "jpg" }
    }

    override fun getKoin() = SelvilinKoinComponent.getKoin()
}
