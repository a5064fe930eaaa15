/*
 * Holds the score for one problem area, identified by that area's code, as carried in JSON.
 */
package nl.selvilin.selftest.api.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ProblemAreaResultDto(
    @Json(name = "problemAreaCode") val problemAreaCode: String,
    @Json(name = "score") val score: Int,
)
