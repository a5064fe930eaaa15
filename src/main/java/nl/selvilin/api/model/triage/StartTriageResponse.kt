/*
 * Holds the reply to starting a triage. Only the triage state is required. A missing
 * isGoBackAllowed becomes false, and the other fields may be null or absent.
 */
package nl.selvilin.api.model.triage

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.selvilin.api.model.chat.ConversationDto

@JsonClass(generateAdapter = true)
@Keep
data class StartTriageResponse(
    @Json(name = "question") val question: TriageQuestionDto?,
    @Json(name = "triageStatus") val state: TriageState,
    @Json(name = "conversation") val conversation: ConversationDto?,
    @Json(name = "isGoBackAllowed") val isGoBackAllowed: Boolean = false,
    @Json(name = "popup") val popup: GenericDialogDto?
)
