/*
 * Carries a parsed response with introduction text, one general question and a list of problem
 * areas, all required by the generated adapter.
 */
package nl.selvilin.selftest.api.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SelfTestResponse(

    @Json(name = "introductionText")
    val selfTestIntroduction: String,

    @Json(name = "generalQuestion")
    val generalQuestion: QuestionRemote,

    @Json(name = "problemAreas")
    val problemAreas: List<ProblemAreaDto>
)
