/*
 * Moshi JSON adapter for AttachmentDto. It reads an object field by field and writes both fields
 * back in a fixed order. Names are matched by index through a prebuilt options table, and unknown
 * names are skipped. Both url and type must be present and non-null, or reading throws.
 */
package nl.selvilin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AttachmentDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AttachmentDto>() {
  /**
   * Index 0 is url and index 1 is type, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "url")

  override fun toString(): String {
    return buildString(35) {
        append("GeneratedJsonAdapter(").append("AttachmentDto").append(')') }
  }

  override fun fromJson(reader: JsonReader): AttachmentDto {
    var url: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name that is not in options.
      when (reader.selectName(options)) {
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        // An explicit JSON null throws here, during the loop.
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing field throws only after the whole object has been consumed.
    return AttachmentDto(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttachmentDto?) {
    // Null writes are refused; wrapping this adapter with nullSafe lets it write them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
