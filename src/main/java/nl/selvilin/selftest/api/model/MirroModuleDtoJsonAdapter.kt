/*
 * Reads and writes MirroModuleDto JSON objects without reflection, mapping the five known keys to
 * positions in one option table. The three string fields share one non-null adapter, while link
 * uses a nullable one and blogId an integer one. fromJson collects values into nullable locals and
 * constructs the object only after the closing brace, so the required-field checks see the whole
 * object.
 */
package nl.selvilin.selftest.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MirroModuleDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MirroModuleDto>() {
    /**
     * The order of these names defines the indices matched in fromJson's when branches, so
     * reordering them requires renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title", "shortDescription", "longDescription", "link", "blogId"
    )
    private val stringAdapter: JsonAdapter<String> = moshi
        .adapter(String::class.java, emptySet(), "title")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi
        .adapter(String::class.java, emptySet(), "link")
    private val intAdapter: JsonAdapter<Int> = moshi
        .adapter(Int::class.java, emptySet(), "blogId")

    override fun toString(): String = "GeneratedJsonAdapter(MirroModuleDto)"

    override fun fromJson(reader: JsonReader): MirroModuleDto {
        var title: String? = null
        var shortDescription: String? = null
        var longDescription: String? = null
        var link: String? = null
        var blogId: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required string throws at once; the same key being absent
                // throws later as a missing property.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title", "title", reader
                )

                1 -> shortDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "shortDescription", "shortDescription", reader
                )

                2 -> longDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "longDescription", "longDescription", reader
                )

                // link accepts null, so neither a null value nor an absent key causes an error;
                // both leave it null.
                3 -> link = nullableStringAdapter.fromJson(reader)
                4 -> blogId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "blogId", "blogId", reader
                )

                -1 -> {
                    // Unknown keys and their values, including nested objects or arrays, are
                    // skipped, so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return MirroModuleDto(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            shortDescription = shortDescription
                ?: throw Util.missingProperty("shortDescription", "shortDescription", reader),
            longDescription = longDescription
                ?: throw Util.missingProperty("longDescription", "longDescription", reader),
            link = link,
            blogId = blogId ?: throw Util.missingProperty("blogId", "blogId", reader)
        )
    }

    /**
     * Writes all five keys in declaration order; passing a null model throws instead of writing a
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: MirroModuleDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("shortDescription")
        stringAdapter.toJson(writer, value_.shortDescription)
        writer.name("longDescription")
        stringAdapter.toJson(writer, value_.longDescription)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)
        writer.name("blogId")
        intAdapter.toJson(writer, value_.blogId)
        writer.endObject()
    }
}
