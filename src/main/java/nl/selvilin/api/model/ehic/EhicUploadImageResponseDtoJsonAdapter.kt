/*
 * Reads and writes EhicUploadImageResponseDto as a JSON object whose only known member is
 * "ehicValidated". fromJson maps that key to isValidated through Moshi's Boolean adapter and skips
 * every other member. The object is built after endObject, so an absent or null flag raises a
 * Moshi exception naming both the property and the JSON key. toJson always emits the single member
 * and rejects a null value.
 */
package nl.selvilin.api.model.ehic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "RedundantVisibilityModifier", "MemberVisibilityCanBePrivate", "UNUSED_ANONYMOUS_PARAMETER")
public class EhicUploadImageResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<EhicUploadImageResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ehicValidated")

  /**
   * The last argument labels this adapter with the Kotlin property name, not the JSON key.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isValidated")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("EhicUploadImageResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): EhicUploadImageResponseDto {
    var isValidated: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here is rejected at once instead of being treated as absent.
          isValidated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isValidated",
              "ehicValidated", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps a nested object or array under an unknown key from
          // being read as members.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EhicUploadImageResponseDto(
        isValidated = isValidated ?: throw Util.missingProperty("isValidated", "ehicValidated",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EhicUploadImageResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ehicValidated")
    booleanAdapter.toJson(writer, value_.isValidated)
    writer.endObject()
  }
}
