/*
 * Carries a parsed integer score for the general question and a list of problem-area results, both
 * required in JSON.
 */
package nl.selvilin.selftest.api.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SelfTestResultRemote(

    @Json(name = "generalQuestionScore")
    val generalQuestionScore: Int,

    @Json(name = "results")
    val results: List<ProblemAreaResultDto>
)
