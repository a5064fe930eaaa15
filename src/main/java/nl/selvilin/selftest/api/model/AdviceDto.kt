/*
 * Holds the advice response: a required adviceText plus an optional outcomes list and mirro flag.
 * Moshi codegen supplies its adapter, and @Keep stops shrinking from removing the class.
 */
package nl.selvilin.selftest.api.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.selvilin.domain.selftest.selftest.model.OutcomeModule

@JsonClass(generateAdapter = true)
@Keep
data class AdviceDto(
    @Json(name = "adviceText")
    val adviceText: String,
    @Json(name = "outcomes")
    val outcomes: List<OutcomeModule>?,
    @Json(name = "mirro")
    val mirro: Boolean?,
)
