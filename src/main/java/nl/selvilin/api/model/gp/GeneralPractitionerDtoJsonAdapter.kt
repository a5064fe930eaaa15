/*
 * Serializes GeneralPractitionerDto as a JSON object with string members "code" and "name" and
 * parses it back. Parsing accepts the members in either order and ignores unknown ones. Absence is
 * checked only after endObject, so a missing or null member raises a Moshi exception naming the
 * field. One String adapter handles both fields.
 */
package nl.selvilin.api.model.gp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "RedundantVisibilityModifier", "MemberVisibilityCanBePrivate", "UNUSED_ANONYMOUS_PARAMETER")
public class GeneralPractitionerDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GeneralPractitionerDto>() {
  /**
   * Indexes 0 and 1 line up with the fromJson branches, so reordering these names changes which
   * local each value lands in.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("GeneralPractitionerDto").append(')') }

  public override fun fromJson(reader: JsonReader): GeneralPractitionerDto {
    var code: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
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
    return GeneralPractitionerDto(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  /**
   * Both properties are non-null strings, so only the DTO itself needs a null check before code
   * and name are written in that order.
   */
  public override fun toJson(writer: JsonWriter, value_: GeneralPractitionerDto?) {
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
