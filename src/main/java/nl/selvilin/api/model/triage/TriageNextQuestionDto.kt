package nl.selvilin.api.model.triage

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * DTO for the next question wrapper
 * @param question the TriageQuestionDto
 * @param progress the current progress in the triage
 * @param action the action to be taken
 * @param urgency an optional urgency, can be null
 * @param previousAnswer the previous answer
 * @param isGoBackAllowed can go back. Default is false
 * @param popup an optional popup, can be null
 */
@JsonClass(generateAdapter = true)
@Keep
data class TriageNextQuestionDto(
    @Json(name = "nextQuestion") val question: TriageQuestionDto?,
    @Json(name = "progress") val progress: Double?,
    @Json(name = "action") val action: TriageActionType?,
    @Json(name = "urgency") val urgency: Int?,
    @Json(name = "nextAnswer") val previousAnswer: TriagePreviousAnswerDto?,
    @Json(name = "isGoBackAllowed") val isGoBackAllowed: Boolean = false,
    @Json(name = "popup") val popup: GenericDialogDto?,
)
