/*
 * Serves test files registered through add as content uris, so the app's pickers can be answered
 * with a uri it then queries for name and size, reads and types. All lookups go through the shared
 * companion map, keyed by the uri's last path segment. add has to run before the app resolves a
 * uri: for an unknown name getType yields null while query and openFile throw.
 */
package nl.zalrefen.app

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import java.io.File

/** Files a user picks in another app (gallery, documents), served as content:// uris with their type and name. */
class ChatFiles : ContentProvider() {

    class Picked(val type: String, val bytes: ByteArray)

    override fun onCreate() = true

    override fun getType(uri: Uri) = files[uri.lastPathSegment]?.type

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
        // getValue throws NoSuchElementException for a name never added; the display name is the
        // segment itself and the size is the byte count.
        val file = files.getValue(uri.lastPathSegment!!)
        return MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply {
            addRow(arrayOf<Any>(uri.lastPathSegment!!, file.bytes.size))
        }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // ParcelFileDescriptor.open needs a real file, so the bytes are written to a new temp file
        // on each open.
        val copy = File.createTempFile("picked", null).apply { writeBytes(files.getValue(uri.lastPathSegment!!).bytes) }
        return ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        const val AUTHORITY = "nl.zalrefen.app.test.files"
        /**
         * Shared by every instance and never cleared here, so entries outlive a test; adding a
         * name again replaces its entry.
         */
        val files = mutableMapOf<String, Picked>()

        /** Offers a file named [name] and returns its uri. */
        fun add(name: String, type: String, bytes: ByteArray = name.toByteArray()): Uri {
            files[name] = Picked(type, bytes)
            return Uri.parse("content://$AUTHORITY/$name")
        }
    }
}
