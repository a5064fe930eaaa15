/*
 * Holds the optional postal code, house number and postfix of a reported address, read and written
 * under those JSON names by ReportedAddressInfoJsonAdapter.
 */
package nl.selvilin.api.model.reporting

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ReportedAddressInfo(
    @Json(name = "postalCode") val zipcode: String? = null,
    @Json(name = "houseNumber") val houseNumber: String? = null,
    @Json(name = "houseNumberPostfix") val houseNumberPostfix: String? = null
)
