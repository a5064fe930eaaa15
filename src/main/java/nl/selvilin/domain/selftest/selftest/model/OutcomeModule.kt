/*
 * Outcome entry serialised by Moshi; @Keep keeps the class when the code is shrunk.
 */
package nl.selvilin.domain.selftest.selftest.model

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true pairs this class with OutcomeModuleJsonAdapter, and the JSON key text
 * maps onto description.
 */
@JsonClass(generateAdapter = true)
@Keep
data class OutcomeModule(
    @Json(name = "title") val title: String,
    @Json(name = "text") val description: String,
    @Json(name = "link") var link: String?,
    @Json(name = "linkText") val linkText: String?
)
