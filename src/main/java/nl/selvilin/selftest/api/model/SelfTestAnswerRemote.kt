/*
 * Wraps the answers list that is sent as one JSON object under the answers key.
 */
package nl.selvilin.selftest.api.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SelfTestAnswerRemote(
    @Json(name = "answers") val answers: List<QuestionnaireAnswerDto>
)
