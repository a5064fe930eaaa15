/*
 * Deletes content at a URI with no selection clause or arguments.
 */
package nl.selvilin.ui.utilities.extensions

import android.content.ContentResolver
import android.net.Uri

fun ContentResolver.delete(uri: Uri) {
    delete(uri, null, null)
}
