/*
 * Converts NetworkErrorResponse to and from JSON objects with Moshi, passing each property to a
 * per-type adapter that is fetched from the Moshi instance when the adapter is built. Reading
 * matches each key against a fixed option list, stores the values in locals, and builds the
 * response only after the object is closed, so key order in the input does not matter. Writing
 * emits all five keys in a fixed order and also writes errorCode and data when they are null.
 */
package nl.selvilin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime
import nl.selvilin.api.model.triage.GenericDialogDto

internal class NetworkErrorResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkErrorResponse>() {
    /**
     * selectName returns a key's index in this list, so the order must match the branches in
     * fromJson: 0 is errorCode and 4 is data. The "data" key fills the dialogData property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "errorCode",
        "message",
        "status",
        "timestamp",
        "data"
    )

    private val nullableErrorCodeAdapter: JsonAdapter<ErrorCode?> =
        moshi.adapter<ErrorCode?>(ErrorCode::class.java, emptySet(), "errorCode")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "message")

    /**
     * The primitive int class makes status read as a JSON number into a non-null Int.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "status")

    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
        moshi.adapter<LocalDateTime>(LocalDateTime::class.java, emptySet(), "timestamp")

    private val nullableGenericDialogDtoAdapter: JsonAdapter<GenericDialogDto?> =
        moshi.adapter<GenericDialogDto?>(GenericDialogDto::class.java, emptySet(), "dialogData")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("NetworkErrorResponse").append(')')
    }

    /**
     * Message, status and timestamp are required but held in nullable locals so that an absent key
     * can be told apart from a read value. A JSON null for any of them throws at once through
     * unexpectedNull, while a missing key throws through missingProperty only after the whole
     * object is read. errorCode and data may be null or absent and then stay null.
     */
    override fun fromJson(reader: JsonReader): NetworkErrorResponse {
        var errorCode: ErrorCode? = null
        var message: String? = null
        var status: Int? = null
        var timestamp: LocalDateTime? = null
        var dialogData: GenericDialogDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For input {"status":500,"extra":1}, "status" selects 2 and "extra" selects -1.
            when (reader.selectName(options)) {
                0 -> errorCode = nullableErrorCodeAdapter.fromJson(reader)

                1 -> message = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "message", reader)

                2 -> status = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)

                3 -> timestamp = localDateTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)

                4 -> dialogData = nullableGenericDialogDtoAdapter.fromJson(reader)

                -1 -> {
                    // The name and value of an unknown key are both skipped, so extra server
                    // fields do not break parsing. A repeated known key overwrites the earlier
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkErrorResponse(
            errorCode = errorCode,
            message = message ?: throw Util.missingProperty("message", "message", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            dialogData = dialogData,
        )
    }

    /**
     * A null value throws here. Writing a JSON null needs the adapter wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: NetworkErrorResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorCode")
        nullableErrorCodeAdapter.toJson(writer, value.errorCode)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("timestamp")
        localDateTimeAdapter.toJson(writer, value.timestamp)
        // The dialogData property goes out under the "data" key, matching the name that fromJson
        // reads.
        writer.name("data")
        nullableGenericDialogDtoAdapter.toJson(writer, value.dialogData)
        writer.endObject()
    }
}
