/*
 * Converts SelfTestProblemAreaDto to and from a JSON object with generalQuestionScore,
 * problemAreaCode and score. Every field is mandatory, so a null value fails at its key and an
 * absent key fails once the object is closed. Keys outside the options table are skipped, and the
 * index of each option must match its when branch.
 */
package nl.selvilin.selftest.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class SelfTestProblemAreaDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelfTestProblemAreaDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("generalQuestionScore",
            "problemAreaCode", "score")

    /**
     * The same int adapter serves both generalQuestionScore and score.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "generalQuestionScore")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "problemAreaCode")

    /**
     * A capacity of 44 is 21 for the prefix, 22 for the class name and 1 for the bracket.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("SelfTestProblemAreaDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SelfTestProblemAreaDto {
        // The locals are nullable so that a missing key can be told apart from a real score of 0.
        var generalQuestionScore: Int? = null
        var problemAreaCode: String? = null
        var score: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> generalQuestionScore = intAdapter.fromJson(reader) ?:
                        throw unexpectedNull("generalQuestionScore", "generalQuestionScore", reader)
                1 -> problemAreaCode = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("problemAreaCode", "problemAreaCode", reader)
                2 -> score = intAdapter.fromJson(reader) ?:
                        throw unexpectedNull("score", "score", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order. If both scores are absent, generalQuestionScore is the
        // one reported.
        return SelfTestProblemAreaDto(
            generalQuestionScore ?: throw missingProperty("generalQuestionScore", "generalQuestionScore", reader),
            problemAreaCode ?: throw missingProperty("problemAreaCode", "problemAreaCode", reader),
            score ?: throw missingProperty("score", "score", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SelfTestProblemAreaDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("generalQuestionScore")
        // Values are written in the same key order that the options table reads them.
        this.intAdapter.toJson(writer, value_.generalQuestionScore)
        writer.name("problemAreaCode")
        stringAdapter.toJson(writer, value_.problemAreaCode)
        writer.name("score")
        intAdapter.toJson(writer, value_.score)
        writer.endObject()
    }
}
