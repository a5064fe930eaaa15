package nl.selvilin.api.model.triage

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Arrives under the "nextAnswer" key of TriageNextQuestionDto. Unlike in
 * TriageNextQuestionRequest, type here is a TriageQuestionType, not a String.
 */
@Keep
@JsonClass(generateAdapter = true)
data class TriagePreviousAnswerDto(

    // questionId of the previous question answered
    @Json(name = "questionId") val questionId: String,

    // type of the previous question answered
    @Json(name = "type") val type: TriageQuestionType,

    // answer to the previous question,
    // dependent on the question type
    @Json(name = "answer") val answer: Any? = null,

    // list of uploaded image ids for the previous question
    @Json(name = "imageIds") val images: List<String>? = null,

    // optional description of the previous question
    @Json(name = "description") val description: String? = null
)
