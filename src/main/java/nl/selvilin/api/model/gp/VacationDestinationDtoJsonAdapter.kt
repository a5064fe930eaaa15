/*
 * Reads and writes a VacationDestinationDto as a JSON object with two required string members,
 * "id" and "name". fromJson walks the object key by key and matches each name against the options
 * table by index. It builds the DTO only after the closing brace, so every key present has been
 * seen first. toJson writes both members in a fixed order.
 */
package nl.selvilin.api.model.gp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VacationDestinationDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VacationDestinationDto>() {
    /**
     * Each index here is a branch in fromJson, with 0 for "id" and 1 for "name", so reordering
     * this list means reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The capacity of 44 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 22 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("VacationDestinationDto").append(')')
        }

    override fun fromJson(reader: JsonReader): VacationDestinationDto {
        var id: String? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader)
                }

                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "name", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returns -1 without consuming an unmatched name, so the name is
                    // skipped before its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VacationDestinationDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VacationDestinationDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
