/*
 * Moshi JSON adapter for JWTDto. It reads an object into the two fields and writes them back in a
 * fixed order. accessToken may be absent or null, but expiresIn must be present and non-null, or
 * reading throws. Unknown names are skipped.
 */
package nl.selvilin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class JWTDtoJsonAdapter(moshi: Moshi) : JsonAdapter<JWTDto>() {
  /**
   * Index 0 is accessToken and index 1 is expiresIn in the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "expiresIn")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accessToken")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "expiresIn")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("JWTDto").append(')') }

  override fun fromJson(reader: JsonReader): JWTDto {
    var accessToken: String? = null
    var expiresIn: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null leaves accessToken null, the same result as when the name is absent.
        0 -> accessToken = nullableStringAdapter.fromJson(reader)
        1 -> expiresIn = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "expiresIn", "expiresIn", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing expiresIn throws here, only after the whole object has been read.
    return JWTDto(
        accessToken = accessToken,
        expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expiresIn", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: JWTDto?) {
    // Null writes are refused; nullSafe must wrap the adapter to write them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessToken")
    nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.name("expiresIn")
    longAdapter.toJson(writer, value_.expiresIn)
    writer.endObject()
  }
}
