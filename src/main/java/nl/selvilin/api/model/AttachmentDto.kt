/*
 * JSON attachment with a required url and type. Keep stops the shrinker from removing or renaming
 * it.
 */
package nl.selvilin.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AttachmentDto(val url: String, val type: String)
