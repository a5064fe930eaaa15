/*
 * Converts StartTypingDto to and from a JSON object with a single required string key, userId.
 * fromJson ignores any other keys and builds the DTO after the object is closed, and toJson writes
 * only userId.
 */
package nl.selvilin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class StartTypingDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StartTypingDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "userId"
    )

    /**
     * The only property adapter, used for both reading and writing userId.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "userId")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("StartTypingDto").append(')')
    }

    /**
     * A null userId throws at once. An object without userId, such as {}, throws missingProperty
     * after endObject.
     */
    override fun fromJson(reader: JsonReader): StartTypingDto {
        var userId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userId", "userId", reader)

                -1 -> {
                    // Other keys are skipped so that their values are not read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StartTypingDto(
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        )
    }

    /**
     * A null value is rejected. Wrap the adapter with nullSafe to allow one.
     */
    override fun toJson(writer: JsonWriter, value: StartTypingDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }
}
