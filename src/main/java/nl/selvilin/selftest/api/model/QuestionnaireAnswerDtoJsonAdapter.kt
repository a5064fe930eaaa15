/*
 * Reads and writes QuestionnaireAnswerDto as a JSON object keyed by questionCode, booleanAnswer,
 * sliderAnswer and singleChoiceAnswerCode. The constructor takes one delegate adapter per value
 * type from Moshi, and every fromJson and toJson call reuses them. fromJson matches keys through
 * the options table, so the order of the table must match the when branches. questionCode is the
 * only required value, and the other three come back null when they are absent or null.
 */
package nl.selvilin.selftest.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class QuestionnaireAnswerDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QuestionnaireAnswerDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("questionCode",
            "booleanAnswer", "sliderAnswer", "singleChoiceAnswerCode")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "booleanAnswer")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "sliderAnswer")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "choiceCode")

    /**
     * A capacity of 44 is the exact length of the text: 21 for the prefix, 22 for the class name
     * and 1 for the closing bracket.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("QuestionnaireAnswerDto").append(')')
    }

    override fun fromJson(reader: JsonReader): QuestionnaireAnswerDto {
        var id: String? = null
        var booleanAnswer: Boolean? = null
        var sliderAnswer: Int? = null
        var choiceCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for questionCode fails here at once. When a key is repeated, the
                // later value overwrites the earlier one.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("id", "questionCode",
                        reader)
                1 -> booleanAnswer = nullableBooleanAdapter.fromJson(reader)
                2 -> sliderAnswer = nullableIntAdapter.fromJson(reader)
                3 -> choiceCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Any unknown key is skipped together with its whole value, so extra fields
                    // are ignored and do not cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If questionCode never appeared, the read fails here, after the object has been closed.
        return QuestionnaireAnswerDto(
            id ?: throw missingProperty("id", "questionCode", reader),
            booleanAnswer,
            sliderAnswer,
            choiceCode
        )
    }

    override fun toJson(writer: JsonWriter, value_: QuestionnaireAnswerDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("questionCode")
        stringAdapter.toJson(writer, value_.id)
        writer.name("booleanAnswer")
        // All four names are always written. Whether a null value appears in the output depends on
        // the writer's serializeNulls setting.
        nullableBooleanAdapter.toJson(writer, value_.booleanAnswer)
        writer.name("sliderAnswer")
        nullableIntAdapter.toJson(writer, value_.sliderAnswer)
        writer.name("singleChoiceAnswerCode")
        nullableStringAdapter.toJson(writer, value_.choiceCode)
        writer.endObject()
    }
}
