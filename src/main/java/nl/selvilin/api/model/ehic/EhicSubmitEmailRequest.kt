package nl.selvilin.api.model.ehic

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body that submits the email address for the EHIC payment; email is required.
 */
@Keep
@JsonClass(generateAdapter = true)
data class EhicSubmitEmailRequest(
    @Json(name = "email")
    val email: String
)
