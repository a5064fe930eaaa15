/*
 * Describes one triage question as read from JSON, with the key "questionId" mapped to id; only
 * metadata may be absent and defaults to null. @JsonClass makes Moshi use the matching
 * TriageQuestionDtoJsonAdapter, and @Keep preserves the class during code shrinking.
 */
package nl.selvilin.api.model.triage

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TriageQuestionDto(
    @Json(name = "questionId") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String,
    @Json(name = "image") val image: String,
    @Json(name = "questionType") val questionType: TriageQuestionType,
    @Json(name = "isRequired") val isRequired: Boolean,
    @Json(name = "isUncertainAllowed") val isUncertainAllowed: Boolean,
    @Json(name = "answers") val answers: List<TriageAnswerDto>,
    @Json(name = "metadata") val metadata: String? = null,
)
