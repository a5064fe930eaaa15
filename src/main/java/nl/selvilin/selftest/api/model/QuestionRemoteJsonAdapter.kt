/*
 * Converts QuestionRemote to and from a JSON object with seven keys, using one adapter per value
 * type from Moshi. A single String adapter serves all three required strings, and a single Int
 * adapter serves both numbers. Reading fills nullable locals, then checks only code, title and
 * type. The four optional fields stay null when they are absent or null in JSON. Writing names all
 * seven keys in a fixed order, mapping the options property back to "values".
 */
package nl.selvilin.selftest.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class QuestionRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<QuestionRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "description",
            "maximum", "minimum", "title", "type", "values")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "code")

    /**
     * This is the same String type as stringAdapter, but typed nullable, so a JSON null passes
     * through as description instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    /**
     * javaObjectType asks for the boxed Integer so a JSON null can come back as null. This one
     * adapter fills both maximum and minimum.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "maximum")

    private val nullableListOfOptionsDtoAdapter: JsonAdapter<List<OptionsDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, OptionsDto::class.java),
            emptySet(), "options")

    override fun fromJson(reader: JsonReader): QuestionRemote {
        var code: String? = null
        var description: String? = null
        var maximum: Int? = null
        var minimum: Int? = null
        var title: String? = null
        var type: String? = null
        var options: List<OptionsDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // this.options is required here because the local var options, holding the question's
            // option list, shadows the selector field.
            when (reader.selectName(this.options)) {
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                // Optional keys keep whatever was read, so an explicit null and a missing key both
                // end as null.
                1 -> description = nullableStringAdapter.fromJson(reader)
                2 -> maximum = nullableIntAdapter.fromJson(reader)
                3 -> minimum = nullableIntAdapter.fromJson(reader)
                4 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                5 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                6 -> options = nullableListOfOptionsDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"code":"q1","title":"T","type":"x"} gives QuestionRemote("q1", null, null,
        // null, "T", "x", null). Dropping "type" from that input throws a missing-property error
        // instead.
        return QuestionRemote(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                description = description,
                maximum = maximum,
                minimum = minimum,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                options = options
        )
    }

    override fun toJson(writer: JsonWriter, value: QuestionRemote?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("maximum")
        nullableIntAdapter.toJson(writer, value.maximum)
        writer.name("minimum")
        nullableIntAdapter.toJson(writer, value.minimum)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        // Key "values" maps back to the options property, matching the name read at index 6.
        writer.name("values")
        nullableListOfOptionsDtoAdapter.toJson(writer, value.options)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "QuestionRemote" + ")"
    }
}
