/*
 * Holds one questionnaire answer for JSON: a required question code plus a boolean, slider and
 * single-choice value, each of which may be null.
 */
package nl.selvilin.selftest.api.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class QuestionnaireAnswerDto(
    @Json(name = "questionCode") val id: String,
    @Json(name = "booleanAnswer") val booleanAnswer: Boolean?,
    @Json(name = "sliderAnswer") val sliderAnswer: Int?,
    @Json(name = "singleChoiceAnswerCode") val choiceCode: String?
)
