package nl.selvilin.api.model.triage

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Kept from shrinking because the generated adapter finds its defaults constructor by reflection.
 * answer is written through a generic adapter.
 */
@Keep
@JsonClass(generateAdapter = true)
data class TriageNextQuestionRequest(

    // questionId of the question being answered
    @Json(name = "questionId") val questionId: String,

    // type of the question
    @Json(name = "type") val type: String,

    // answer, dependent on the question type
    @Json(name = "answer") val answer: Any? = null,

    // list of uploaded image ids for this question
    @Json(name = "imageIds") val images: List<String>? = null,

    // optional description
    @Json(name = "description") val description: String? = null
)
