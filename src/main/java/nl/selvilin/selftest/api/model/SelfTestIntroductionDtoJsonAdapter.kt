/*
 * Converts SelfTestIntroductionDto to and from a JSON object that holds one required string under
 * the text key. Any other key is skipped. A null text or a missing text raises an error instead of
 * producing a DTO.
 */
package nl.selvilin.selftest.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class SelfTestIntroductionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelfTestIntroductionDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "text")

    /**
     * A capacity of 45 is 21 for the prefix, 23 for the class name and 1 for the bracket.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("SelfTestIntroductionDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SelfTestIntroductionDto {
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails immediately, while an empty string is kept as it is.
                0 -> text = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("text", "text", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The absence check runs only after endObject, so the whole object has been consumed
        // before a missing text is reported.
        return SelfTestIntroductionDto(
            text ?: throw missingProperty("text", "text", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SelfTestIntroductionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
