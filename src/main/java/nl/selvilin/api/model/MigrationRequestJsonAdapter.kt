/*
 * Reads and writes MigrationRequest as a two-key JSON object with Moshi, using one nullable String
 * adapter for both fields. Neither field is required, so fromJson raises no missing-field error,
 * and an empty object {} yields both fields null.
 */
package nl.selvilin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MigrationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<MigrationRequest>() {
  /**
   * Index 0 maps to userId and index 1 to conversationId in fromJson's when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "conversationId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userId")

  /**
   * Capacity 38 is 21 for the prefix, 16 for "MigrationRequest" and 1 for ')'.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MigrationRequest").append(')') }

  public override fun fromJson(reader: JsonReader): MigrationRequest {
    reader.beginObject()
    var userId: String? = null
    var conversationId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userId = nullableStringAdapter.fromJson(reader)
        1 -> conversationId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped together with their values.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MigrationRequest(
        userId = userId,
        conversationId = conversationId
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MigrationRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.name("conversationId")
    nullableStringAdapter.toJson(writer, value_.conversationId)
    writer.endObject()
  }
}
