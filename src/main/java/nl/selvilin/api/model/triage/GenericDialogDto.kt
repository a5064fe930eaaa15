/*
 * Carries a dialog's title, its body text (JSON key text, property description), its buttons and
 * an isTranslated flag, all nullable.
 */
package nl.selvilin.api.model.triage

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class GenericDialogDto(
    @Json(name = "title")
    val title: String?,
    @Json(name = "text")
    val description: String?,
    @Json(name = "buttons")
    val buttons: List<GenericDialogButtonDto>?,
    @Json(name = "isTranslated")
    val isTranslated: Boolean?,
)
