/*
 * Serializes GeneralPracticeDto as a two-member JSON object and parses it back. Reading keeps code
 * and name in nullable locals, fills them by option index in whatever order the keys arrive, and
 * drops unrecognised keys. Only after endObject are the locals checked, so either key missing
 * raises a Moshi exception. Writing emits "code" then "name" through a single String adapter.
 */
package nl.selvilin.api.model.gp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "RedundantVisibilityModifier", "MemberVisibilityCanBePrivate", "UNUSED_ANONYMOUS_PARAMETER")
public class GeneralPracticeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GeneralPracticeDto>() {
  /**
   * The option order fixes the indexes 0 and 1 that fromJson branches on; reordering the names
   * here would swap the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("GeneralPracticeDto").append(')') }

  public override fun fromJson(reader: JsonReader): GeneralPracticeDto {
    var code: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key present with a null value throws here, before the missing checks after the loop
          // are reached.
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"code":"X","name":"Y","extra":1} the extra member is skipped and this returns code X,
    // name Y.
    return GeneralPracticeDto(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GeneralPracticeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
