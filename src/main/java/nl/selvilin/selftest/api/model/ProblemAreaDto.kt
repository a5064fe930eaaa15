/*
 * Holds one problem area from JSON: a code, its questions, and the module read from key "mirro".
 */
package nl.selvilin.selftest.api.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ProblemAreaDto(
    @Json(name = "code") val code: String,
    @Json(name = "questions") val questions: List<QuestionRemote>,
    @Json(name = "mirro") val mirroModule: MirroModuleDto,
)
