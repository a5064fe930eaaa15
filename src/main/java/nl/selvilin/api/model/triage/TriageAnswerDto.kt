package nl.selvilin.api.model.triage

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * DTO for an answer, with all its fields
 * @param id the answer id
 * @param answerText the text of the answer
 * @param answerKey the key of the answer
 * @param synonyms a list of synonyms for the answer
 * @param action the action to be taken
 * @param urgency the urgency, can be null
 * @param answerDescription the answer description text
 */
@JsonClass(generateAdapter = true)
@Keep
data class TriageAnswerDto(
    @Json(name = "id") val id: Int,
    @Json(name = "answerText") val answerText: String,
    @Json(name = "answerKey") val answerKey: String,
    @Json(name = "alternativeNames") val synonyms: List<String>?,
    @Json(name = "action") val action: String?,
    @Json(name = "urgency") val urgency: Int?,
    @Json(name = "answerDescription") val answerDescription: String?,
)
