package nl.selvilin.selftest.api.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * text is required: the adapter fails on an absent or null value.
 */
@Keep
@JsonClass(generateAdapter = true)
data class SelfTestIntroductionDto(
    @Json(name = "text")
    val text: String
)
