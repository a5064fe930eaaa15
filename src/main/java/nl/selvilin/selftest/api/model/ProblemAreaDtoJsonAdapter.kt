/*
 * Converts ProblemAreaDto to and from a JSON object with keys "code", "questions" and "mirro".
 * Each value is handed to a nested adapter obtained from the Moshi instance at construction.
 * Reading collects values into nullable locals in any key order, and builds the object only after
 * all three are present. Writing emits the three keys in a fixed order. Errors name both the
 * Kotlin property mirroModule and its JSON key "mirro".
 */
package nl.selvilin.selftest.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProblemAreaDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProblemAreaDto>() {
    /**
     * Each name's position here is the index selectName returns, so this order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "questions",
            "mirro")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "code")

    private val listOfQuestionRemoteAdapter: JsonAdapter<List<QuestionRemote>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, QuestionRemote::class.java),
            emptySet(), "questions")

    private val mirroModuleDtoAdapter: JsonAdapter<MirroModuleDto> =
            moshi.adapter(MirroModuleDto::class.java, emptySet(), "mirroModule")

    override fun fromJson(reader: JsonReader): ProblemAreaDto {
        var code: String? = null
        var questions: List<QuestionRemote>? = null
        var mirroModule: MirroModuleDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice overwrites the earlier value. A JSON null for any of the three keys
            // throws at once instead of waiting for the final check.
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                1 -> questions = listOfQuestionRemoteAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("questions", "questions", reader)
                2 -> mirroModule = mirroModuleDtoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("mirroModule", "mirro", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared leaves its local null, which throws a missing-property error
        // at the reader's path.
        return ProblemAreaDto(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                questions = questions ?: throw Util.missingProperty("questions", "questions",
                        reader),
                mirroModule = mirroModule ?: throw Util.missingProperty("mirroModule",
                        "mirro", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ProblemAreaDto?) {
        if (value == null) {
            // Null values are rejected here; wrapping the adapter with nullSafe() is the way to
            // accept them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("questions")
        listOfQuestionRemoteAdapter.toJson(writer, value.questions)
        writer.name("mirro")
        mirroModuleDtoAdapter.toJson(writer, value.mirroModule)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ProblemAreaDto" + ")"
    }
}
