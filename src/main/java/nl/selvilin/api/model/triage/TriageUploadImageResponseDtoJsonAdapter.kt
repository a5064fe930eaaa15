/*
 * Reads and writes TriageUploadImageResponseDto as a JSON object with a single string field, id,
 * handing the string itself to an adapter obtained from the supplied Moshi. fromJson walks the
 * object's names, keeps the last id seen, skips every other key with its value, and fails if id
 * was null or absent. toJson writes only the id field.
 */
package nl.selvilin.api.model.triage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
    "DEPRECATION",
    "ReplaceJavaStaticMethodWithKotlinAnalog",
)
class TriageUploadImageResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TriageUploadImageResponseDto>() {
    /**
     * Here selectName returns 0 for "id" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("TriageUploadImageResponseDto")
            append(')')
        }

    override fun fromJson(reader: JsonReader): TriageUploadImageResponseDto {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for id throws here at once, before the missing-property
                // check is reached.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the object had no id key at all, Util.missingProperty supplies the exception thrown.
        return TriageUploadImageResponseDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: TriageUploadImageResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
