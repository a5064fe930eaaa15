/*
 * Holds one problem-area result for JSON: an area code with two integer scores, all of them
 * required.
 */
package nl.selvilin.selftest.api.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SelfTestProblemAreaDto(
    @Json(name = "generalQuestionScore") val generalQuestionScore: Int,
    @Json(name = "problemAreaCode") val problemAreaCode: String,
    @Json(name = "score") val score: Int
)
