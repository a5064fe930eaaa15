/*
 * Holds one dialog button's label and action, both nullable, and Moshi generates its JSON adapter.
 */
package nl.selvilin.api.model.triage

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class GenericDialogButtonDto(
    @Json(name = "buttonText")
    val buttonText: String?,
    @Json(name = "buttonAction")
    val buttonAction: GenericDialogButtonActionType?
)
