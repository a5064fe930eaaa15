/*
 * Converts TriageAnswerDto to and from JSON with Moshi, reading and writing the synonyms property
 * under the key "alternativeNames". The constructor resolves one delegate adapter per value type
 * from the given Moshi, and fromJson and toJson route every field through those delegates. Reading
 * requires id, answerText and answerKey, while the other four fields may be absent or null.
 */
package nl.selvilin.api.model.triage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TriageAnswerDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TriageAnswerDto>() {
  /**
   * The order of these names fixes the indexes selectName returns in fromJson, so
   * "alternativeNames" maps to 3; reordering them would misroute the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "answerText", "answerKey",
      "alternativeNames", "action", "urgency", "answerDescription")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "answerText")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "synonyms")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "action")

  /**
   * Uses the boxed Int type, unlike intAdapter, so urgency can hold a JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "urgency")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TriageAnswerDto").append(')') }

  override fun fromJson(reader: JsonReader): TriageAnswerDto {
    // Every local starts as null so that a required key never seen in the object can be detected
    // after the loop.
    var id: Int? = null
    var answerText: String? = null
    var answerKey: String? = null
    var synonyms: List<String>? = null
    var action: String? = null
    var urgency: Int? = null
    var answerDescription: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for a required field fails here with unexpectedNull, while a missing
        // key fails later with missingProperty; a repeated key simply overwrites the earlier
        // value.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> answerText = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("answerText", "answerText", reader)
        2 -> answerKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answerKey",
            "answerKey", reader)
        3 -> synonyms = nullableListOfStringAdapter.fromJson(reader)
        4 -> action = nullableStringAdapter.fromJson(reader)
        5 -> urgency = nullableIntAdapter.fromJson(reader)
        6 -> answerDescription = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming the value keeps the reader positioned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Validation happens only after endObject, so the whole object is consumed before a missing
    // id, answerText or answerKey throws.
    return TriageAnswerDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        answerText = answerText ?: throw Util.missingProperty("answerText", "answerText", reader),
        answerKey = answerKey ?: throw Util.missingProperty("answerKey", "answerKey", reader),
        synonyms = synonyms,
        action = action,
        urgency = urgency,
        answerDescription = answerDescription
    )
  }

  /**
   * Passing null throws, so callers must use nullSafe() for nullable values.
   */
  override fun toJson(writer: JsonWriter, value_: TriageAnswerDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("answerText")
    stringAdapter.toJson(writer, value_.answerText)
    writer.name("answerKey")
    stringAdapter.toJson(writer, value_.answerKey)
    // Writes the JSON key rather than the property name, so output reads back through fromJson.
    writer.name("alternativeNames")
    nullableListOfStringAdapter.toJson(writer, value_.synonyms)
    writer.name("action")
    nullableStringAdapter.toJson(writer, value_.action)
    writer.name("urgency")
    nullableIntAdapter.toJson(writer, value_.urgency)
    writer.name("answerDescription")
    nullableStringAdapter.toJson(writer, value_.answerDescription)
    writer.endObject()
  }
}
