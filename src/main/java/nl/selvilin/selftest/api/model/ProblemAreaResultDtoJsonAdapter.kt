/*
 * Reads and writes ProblemAreaResultDto as a JSON object with keys "problemAreaCode" and "score".
 * Each value is delegated to an adapter obtained from Moshi. fromJson accepts the keys in any
 * order and passes over keys it does not know. toJson writes both keys, code first.
 */
package nl.selvilin.selftest.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProblemAreaResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProblemAreaResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("problemAreaCode", "score")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "problemAreaCode")

    /**
     * Int::class.java is the primitive int, whereas nullable Int fields elsewhere use the boxed
     * javaObjectType.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "score")

    override fun fromJson(reader: JsonReader): ProblemAreaResultDto {
        var problemAreaCode: String? = null
        var score: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes 0 and 1 follow the order in options. For an unmatched key both name and
            // value must be consumed, or the next hasNext would land on the leftover value.
            when (reader.selectName(options)) {
                0 -> problemAreaCode = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("problemAreaCode", "problemAreaCode", reader)
                1 -> score = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score",
                        "score", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"score": 3} leaves problemAreaCode null and throws a missing-property error.
        // {"problemAreaCode": "A", "score": 3, "x": 1} yields ProblemAreaResultDto("A", 3), with
        // "x" skipped.
        return ProblemAreaResultDto(
                problemAreaCode = problemAreaCode ?: throw
                        Util.missingProperty("problemAreaCode", "problemAreaCode", reader),
                score = score ?: throw Util.missingProperty("score", "score", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ProblemAreaResultDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("problemAreaCode")
        stringAdapter.toJson(writer, value.problemAreaCode)
        writer.name("score")
        intAdapter.toJson(writer, value.score)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ProblemAreaResultDto" + ")"
    }
}
