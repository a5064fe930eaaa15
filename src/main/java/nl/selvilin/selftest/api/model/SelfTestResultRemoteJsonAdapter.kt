/*
 * Converts SelfTestResultRemote to and from JSON with Moshi, using an Int adapter and a list
 * adapter fetched once at construction. fromJson reads keys in any order, skips unknown ones and
 * requires both fields to be present and non-null. toJson writes them back in fixed order.
 */
package nl.selvilin.selftest.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SelfTestResultRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<SelfTestResultRemote>() {
  /**
   * Index 0 selects generalQuestionScore and 1 selects results; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("generalQuestionScore", "results")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(),
      "generalQuestionScore")

  private val listOfProblemAreaResultDtoAdapter: JsonAdapter<List<ProblemAreaResultDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProblemAreaResultDto::class.java),
      setOf(), "results")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SelfTestResultRemote").append(')') }

  override fun fromJson(reader: JsonReader): SelfTestResultRemote {
    // Nullable locals tell an unseen key apart from a parsed value, so a score of 0 still counts
    // as present.
    var generalQuestionScore: Int? = null
    var results: List<ProblemAreaResultDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> generalQuestionScore = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("generalQuestionScore", "generalQuestionScore", reader)
        1 -> results = listOfProblemAreaResultDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("results", "results", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If either key was never seen, its local is still null and a missing-property error names it;
    // for example, {"results":[]} fails on generalQuestionScore.
    return SelfTestResultRemote(
        generalQuestionScore = generalQuestionScore ?: throw
            Util.missingProperty("generalQuestionScore", "generalQuestionScore", reader),
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SelfTestResultRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("generalQuestionScore")
    intAdapter.toJson(writer, value_.generalQuestionScore)
    writer.name("results")
    listOfProblemAreaResultDtoAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
