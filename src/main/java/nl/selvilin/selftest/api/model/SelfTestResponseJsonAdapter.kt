/*
 * Converts SelfTestResponse to and from JSON with Moshi, using delegate adapters for each field
 * that are fetched once when the adapter is built. fromJson reads keys in any order and ignores
 * unknown ones, while toJson writes the three keys in fixed order. Each field must be present and
 * non-null when read.
 */
package nl.selvilin.selftest.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SelfTestResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SelfTestResponse>() {
  /**
   * The order of keys here sets the indices selectName returns: 0 for introductionText, 1 for
   * generalQuestion, 2 for problemAreas, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("introductionText",
      "generalQuestion", "problemAreas")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "selfTestIntroduction")

  private val questionRemoteAdapter: JsonAdapter<QuestionRemote> =
      moshi.adapter(QuestionRemote::class.java, setOf(), "generalQuestion")

  private val listOfProblemAreaDtoAdapter: JsonAdapter<List<ProblemAreaDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProblemAreaDto::class.java),
      setOf(), "problemAreas")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SelfTestResponse").append(')') }

  override fun fromJson(reader: JsonReader): SelfTestResponse {
    var selfTestIntroduction: String? = null
    var generalQuestion: QuestionRemote? = null
    var problemAreas: List<ProblemAreaDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present but holds JSON null throws at once, and the error names both the
        // Kotlin property and the JSON key.
        0 -> selfTestIntroduction = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("selfTestIntroduction", "introductionText", reader)
        1 -> generalQuestion = questionRemoteAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("generalQuestion", "generalQuestion", reader)
        2 -> problemAreas = listOfProblemAreaDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("problemAreas", "problemAreas", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key never seen leaves its local null and raises a missing-property error; for example,
    // {"introductionText":"x"} fails on generalQuestion, the first missing argument.
    return SelfTestResponse(
        selfTestIntroduction = selfTestIntroduction ?: throw
            Util.missingProperty("selfTestIntroduction", "introductionText", reader),
        generalQuestion = generalQuestion ?: throw
            Util.missingProperty("generalQuestion", "generalQuestion", reader),
        problemAreas = problemAreas ?: throw
            Util.missingProperty("problemAreas", "problemAreas", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SelfTestResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("introductionText")
    stringAdapter.toJson(writer, value_.selfTestIntroduction)
    writer.name("generalQuestion")
    questionRemoteAdapter.toJson(writer, value_.generalQuestion)
    writer.name("problemAreas")
    listOfProblemAreaDtoAdapter.toJson(writer, value_.problemAreas)
    writer.endObject()
  }
}
