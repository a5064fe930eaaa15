/*
 * Reads an encrypted file into memory and passes the bytes to Glide with disk and memory caching
 * turned off.
 */
package nl.selvilin.ui.utilities.extensions

import android.graphics.drawable.Drawable
import androidx.security.crypto.EncryptedFile
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import io.sentry.Sentry
import java.io.InputStream

fun RequestManager.loadEncryptedFile(encryptedFile: EncryptedFile): RequestBuilder<Drawable> {
    val bytes = try {
        encryptedFile.openFileInput().use(InputStream::readBytes)
    } catch (exception: Exception) {
        Sentry.captureException(exception)
        null
    }
    return load(bytes).run {
        skipCache()
    }
}

/**
 * Turns off both caches so the image is not stored by Glide.
 */
fun RequestBuilder<Drawable>.skipCache(): RequestBuilder<Drawable> =
    apply(
        RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
    )
