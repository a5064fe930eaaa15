/*
 * Reads a file name or size from a URI, returning null or zero instead of throwing.
 */
package nl.selvilin.ui.utilities.extensions

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

fun Context.getFileName(uri: Uri): String? {
    // Content URIs ask the provider; others use the path's last segment, for example /a/b.pdf
    // gives b.pdf.
    return if (uri.scheme == "content") {
        getContentFileName(uri)
    } else {
        uri.path?.let { File(it).name }
    }
}

fun Context.getContentFileName(uri: Uri): String? {
    // A missing column, empty cursor or query error yields null.
    return runCatching {
        contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            cursor.moveToFirst()
            val columnIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
            cursor.getString(columnIndex)
        }
    }.getOrNull()
}

/**
 * Zero is returned when the descriptor cannot be opened.
 */
fun ContentResolver.getFileSize(uri: Uri): Long =
    runCatching { openAssetFileDescriptor(uri, "r")?.use { it.length } }.getOrNull() ?: 0
