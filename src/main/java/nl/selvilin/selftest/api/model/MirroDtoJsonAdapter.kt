/*
 * Converts MirroDto to and from JSON by hand. Object keys are matched against a fixed option
 * table, and each value is handed to a Moshi adapter. Reading fills local variables, then checks
 * that use was seen before building the object. Writing emits both keys in a fixed order.
 */
package nl.selvilin.selftest.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MirroDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MirroDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("use", "description")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi
        .adapter(Boolean::class.java, emptySet(), "use")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi
        .adapter(String::class.java, emptySet(), "description")

    override fun toString(): String = "GeneratedJsonAdapter(MirroDto)"

    override fun fromJson(reader: JsonReader): MirroDto {
        var use: Boolean? = null
        var description: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other key; a repeated key
            // simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> use = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "use", "use", reader
                )
                1 -> description = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing use key fails here, while an explicit JSON null for it fails earlier inside
        // the loop.
        return MirroDto(
            use = use ?: throw Util.missingProperty("use", "use", reader),
            description = description
        )
    }

    override fun toJson(writer: JsonWriter, value_: MirroDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("use")
        booleanAdapter.toJson(writer, value_.use)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
