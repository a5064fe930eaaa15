/*
 * Reads and writes GenericDialogDto as a JSON object. The description property travels under the
 * key text, and buttons is decoded element by element through the adapter Moshi supplies for
 * GenericDialogButtonDto. Every field is nullable, so absent keys leave null and the constructor
 * is called directly. toJson writes the four keys in the same order as options.
 */
package nl.selvilin.api.model.triage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GenericDialogDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GenericDialogDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "text", "buttons",
      "isTranslated")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * newParameterizedType builds the type List<GenericDialogButtonDto>, so Moshi picks an element
   * adapter for GenericDialogButtonDto instead of decoding the list elements as untyped maps.
   */
  private val nullableListOfGenericDialogButtonDtoAdapter:
      JsonAdapter<List<GenericDialogButtonDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GenericDialogButtonDto::class.java),
          emptySet(), "buttons")

  /**
   * javaObjectType asks for the boxed java.lang.Boolean, whose adapter accepts JSON null; the
   * primitive boolean type would not.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isTranslated")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GenericDialogDto").append(')') }

  override fun fromJson(reader: JsonReader): GenericDialogDto {
    var title: String? = null
    var description: String? = null
    var buttons: List<GenericDialogButtonDto>? = null
    var isTranslated: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> title = nullableStringAdapter.fromJson(reader)
        // The JSON key text fills description, so renaming either side means keeping the options
        // entry and the toJson key name in step.
        1 -> description = nullableStringAdapter.fromJson(reader)
        2 -> buttons = nullableListOfGenericDialogButtonDtoAdapter.fromJson(reader)
        3 -> isTranslated = nullableBooleanAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // A key that appears twice keeps the last value read; unknown keys never reach here because
    // they are skipped in the loop.
    return GenericDialogDto(
        title = title,
        description = description,
        buttons = buttons,
        isTranslated = isTranslated
    )
  }

  override fun toJson(writer: JsonWriter, value_: GenericDialogDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("buttons")
    nullableListOfGenericDialogButtonDtoAdapter.toJson(writer, value_.buttons)
    writer.name("isTranslated")
    nullableBooleanAdapter.toJson(writer, value_.isTranslated)
    writer.endObject()
  }
}
