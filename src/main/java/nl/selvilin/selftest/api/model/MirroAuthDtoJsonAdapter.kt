/*
 * Converts MirroAuthDto to and from JSON. fromJson matches keys against options, passes url to a
 * String adapter and expiresIn to an int adapter from the supplied Moshi, and builds the object
 * only once both are present. toJson writes both keys in a fixed order.
 */
package nl.selvilin.selftest.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MirroAuthDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MirroAuthDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "expiresIn")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "expiresIn")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MirroAuthDto").append(')') }

  /**
   * For example, {"url":"u","expiresIn":60,"x":1} yields MirroAuthDto("u", 60) with x skipped,
   * while {"url":"u"} throws missingProperty for expiresIn.
   */
  override fun fromJson(reader: JsonReader): MirroAuthDto {
    var url: String? = null
    var expiresIn: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        1 -> expiresIn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn",
            "expiresIn", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MirroAuthDto(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expiresIn", reader)
    )
  }

  /**
   * Both fields are non-null, so each key is always written with a value.
   */
  override fun toJson(writer: JsonWriter, value_: MirroAuthDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("expiresIn")
    intAdapter.toJson(writer, value_.expiresIn)
    writer.endObject()
  }
}
