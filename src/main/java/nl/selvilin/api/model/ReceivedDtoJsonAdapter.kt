/*
 * Converts ReceivedDto to and from a JSON object holding the string keys userId and receivedAt.
 * Both keys go through a single String adapter. Reading collects the values in any key order and
 * constructs the DTO after the closing brace, and writing emits userId and then receivedAt.
 */
package nl.selvilin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ReceivedDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReceivedDto>() {
    /**
     * Index 0 is userId and index 1 is receivedAt. These indexes drive the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "userId",
        "receivedAt"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "userId")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ReceivedDto").append(')')
    }

    /**
     * Both fields are required. An explicit null throws unexpectedNull while reading, and an
     * absent key throws missingProperty once the object ends. For example, {"receivedAt":"x"}
     * fails because userId is missing.
     */
    override fun fromJson(reader: JsonReader): ReceivedDto {
        var userId: String? = null
        var receivedAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userId", "userId", reader)

                1 -> receivedAt = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("receivedAt", "receivedAt", reader)

                -1 -> {
                    // Any other key is dropped, along with its nested value, so unknown fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReceivedDto(
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
            receivedAt = receivedAt ?: throw Util.missingProperty("receivedAt", "receivedAt", reader),
        )
    }

    /**
     * Passing null throws a NullPointerException instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ReceivedDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("receivedAt")
        stringAdapter.toJson(writer, value.receivedAt)
        writer.endObject()
    }
}
