/*
 * Token response body with a nullable access token and a required expiresIn. JWTManager stores
 * expiresIn as the expiry without changing it.
 */
package nl.selvilin.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class JWTDto(@Json(name = "accessToken") val accessToken: String?,
                      @Json(name = "expiresIn") val expiresIn: Long)
