/*
 * Reads and writes GenericDialogButtonDto as a JSON object with the keys buttonText and
 * buttonAction, handing the string and enum values to adapters obtained from Moshi. Both fields
 * are nullable, so fromJson accepts missing or null keys and builds the object directly, with no
 * defaults mask.
 */
package nl.selvilin.api.model.triage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GenericDialogButtonDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GenericDialogButtonDto>() {
  /**
   * Indices 0 and 1 here are the values selectName yields in fromJson; unknown keys give -1 and
   * are skipped together with their values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("buttonText", "buttonAction")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "buttonText")

  private val nullableGenericDialogButtonActionTypeAdapter:
      JsonAdapter<GenericDialogButtonActionType?> =
      moshi.adapter(GenericDialogButtonActionType::class.java, emptySet(), "buttonAction")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("GenericDialogButtonDto").append(')') }

  override fun fromJson(reader: JsonReader): GenericDialogButtonDto {
    var buttonText: String? = null
    var buttonAction: GenericDialogButtonActionType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> buttonText = nullableStringAdapter.fromJson(reader)
        1 -> buttonAction = nullableGenericDialogButtonActionTypeAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Keys left absent stay null, and a key that appears twice keeps the last value read.
    return GenericDialogButtonDto(
        buttonText = buttonText,
        buttonAction = buttonAction
    )
  }

  /**
   * A null value_ throws rather than writing JSON null, so a nullable button needs the nullSafe()
   * wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: GenericDialogButtonDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("buttonText")
    nullableStringAdapter.toJson(writer, value_.buttonText)
    writer.name("buttonAction")
    nullableGenericDialogButtonActionTypeAdapter.toJson(writer, value_.buttonAction)
    writer.endObject()
  }
}
