/*
 * Converts SelfTestAnswerRemote to and from a JSON object whose only key is answers. Each list
 * element is handled by the QuestionnaireAnswerDto adapter that Moshi resolves for the list type,
 * so the per-answer rules apply to every item.
 */
package nl.selvilin.selftest.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class SelfTestAnswerRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelfTestAnswerRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("answers")

    /**
     * MutableList::class.java is java.util.List, so Moshi builds its collection adapter for a list
     * of QuestionnaireAnswerDto.
     */
    private val listOfQuestionnaireAnswerDtoAdapter: JsonAdapter<List<QuestionnaireAnswerDto>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            QuestionnaireAnswerDto::class.java), emptySet(), "answers")

    /**
     * A capacity of 42 is 21 for the prefix, 20 for the class name and 1 for the bracket.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SelfTestAnswerRemote").append(')')
    }

    override fun fromJson(reader: JsonReader): SelfTestAnswerRemote {
        var answers: List<QuestionnaireAnswerDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and gives an empty list, but a JSON null fails here.
                0 -> answers = listOfQuestionnaireAnswerDtoAdapter.fromJson(reader)
                    ?: throw unexpectedNull("answers", "answers", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The list is required: an object without answers fails after the object has been closed.
        return SelfTestAnswerRemote(
            answers ?: throw missingProperty("answers", "answers", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SelfTestAnswerRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("answers")
        listOfQuestionnaireAnswerDtoAdapter.toJson(writer, value_.answers)
        writer.endObject()
    }
}
