package nl.selvilin.api.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import nl.selvilin.api.model.triage.GenericDialogDto

/**
 * The representation of an error response from the server.
 */
@JsonClass(generateAdapter = true)
@Keep
data class NetworkErrorResponse(
    @Json(name = "errorCode") val errorCode: ErrorCode?,
    @Json(name = "message") val message: String,
    @Json(name = "status") val status: Int,
    @Json(name = "timestamp") val timestamp: LocalDateTime,
    @Json(name = "data") val dialogData: GenericDialogDto?,
)
