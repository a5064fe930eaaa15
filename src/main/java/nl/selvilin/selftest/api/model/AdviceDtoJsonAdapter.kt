/*
 * Converts AdviceDto to and from JSON by key name, using three value adapters taken from the
 * supplied Moshi. fromJson collects values into locals first so it can check the required field
 * before building the object. toJson writes the keys in a fixed order.
 */
package nl.selvilin.selftest.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import nl.selvilin.domain.selftest.selftest.model.OutcomeModule

class AdviceDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdviceDto>() {
  /**
   * The order matters: selectName returns 0 for adviceText, 1 for outcomes, 2 for mirro, and -1
   * for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adviceText", "outcomes",
      "mirro")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adviceText")

  private val nullableListOfOutcomeModuleAdapter: JsonAdapter<List<OutcomeModule>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OutcomeModule::class.java),
      emptySet(), "outcomes")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
      emptySet(), "mirro")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("AdviceDto").append(')') }

  /**
   * Keys may come in any order, and a repeated key keeps its last value. If outcomes or mirro are
   * absent, they stay null.
   */
  override fun fromJson(reader: JsonReader): AdviceDto {
    var adviceText: String? = null
    var outcomes: List<OutcomeModule>? = null
    var mirro: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> adviceText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adviceText",
            "adviceText", reader)
        1 -> outcomes = nullableListOfOutcomeModuleAdapter.fromJson(reader)
        2 -> mirro = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the whole value, nested objects and arrays included, so a key such as
          // "extra": {"a": 1} is ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If adviceText is absent, reading fails here with missingProperty. If it is present but null,
    // reading has already failed with unexpectedNull.
    return AdviceDto(
        adviceText = adviceText ?: throw Util.missingProperty("adviceText", "adviceText", reader),
        outcomes = outcomes,
        mirro = mirro
    )
  }

  /**
   * Always emits all three names. For a null outcomes or mirro, the writer's serializeNulls
   * setting decides whether that key appears.
   */
  override fun toJson(writer: JsonWriter, value_: AdviceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adviceText")
    stringAdapter.toJson(writer, value_.adviceText)
    writer.name("outcomes")
    nullableListOfOutcomeModuleAdapter.toJson(writer, value_.outcomes)
    writer.name("mirro")
    nullableBooleanAdapter.toJson(writer, value_.mirro)
    writer.endObject()
  }
}
