/*
 * Reads and writes ReadEventDto as a JSON object with two string keys, userId and readAt, using
 * one shared String adapter. fromJson accepts the keys in any order, skips others, and builds the
 * DTO only after endObject. toJson writes userId and then readAt.
 */
package nl.selvilin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ReadEventDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReadEventDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "userId",
        "readAt"
    )

    /**
     * One adapter serves both fields because both are non-null strings. The "userId" name only
     * labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "userId")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ReadEventDto").append(')')
    }

    /**
     * A JSON null for either key throws unexpectedNull at once. A key never seen throws
     * missingProperty after the object closes, so {"userId":"a"} fails on readAt.
     */
    override fun fromJson(reader: JsonReader): ReadEventDto {
        var userId: String? = null
        var readAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userId", "userId", reader)

                1 -> readAt = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("readAt", "readAt", reader)

                -1 -> {
                    // Unknown keys are skipped together with their values, whatever their shape.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReadEventDto(
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
            readAt = readAt ?: throw Util.missingProperty("readAt", "readAt", reader),
        )
    }

    /**
     * A null value throws. Use nullSafe to write a JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ReadEventDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("readAt")
        stringAdapter.toJson(writer, value.readAt)
        writer.endObject()
    }
}
