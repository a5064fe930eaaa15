/*
 * Maps GeneralCenterDto to and from a JSON object with the string members "code" and "name".
 * fromJson stores each value in a nullable local as its key appears, in any order, and skips
 * unknown keys. It builds the DTO once the object ends. toJson writes code before name, and one
 * String adapter serves both fields.
 */
package nl.selvilin.api.model.gp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "RedundantVisibilityModifier", "MemberVisibilityCanBePrivate", "UNUSED_ANONYMOUS_PARAMETER")
public class GeneralCenterDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GeneralCenterDto>() {
  /**
   * selectName gives 0 for "code", 1 for "name" and -1 for anything else, matching the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

  /**
   * The "code" label only names the shared adapter; it reads the name field too.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GeneralCenterDto").append(')') }

  public override fun fromJson(reader: JsonReader): GeneralCenterDto {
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
    // For {"name":"A"} the loop sets only name, so this step throws for the missing code.
    return GeneralCenterDto(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GeneralCenterDto?) {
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
