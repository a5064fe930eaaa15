/*
 * Reads and writes MigrationResponse with Moshi, where all three string fields are required.
 * fromJson fills nullable locals by option index. It throws unexpectedNull when a key carries JSON
 * null and missingProperty when a key never appears, and it skips unknown keys. toJson writes
 * userId, conversationId and apiKey in that order.
 */
package nl.selvilin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MigrationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MigrationResponse>() {
  /**
   * Positions 0, 1 and 2 select the userId, conversationId and apiKey branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "conversationId",
      "apiKey")

  /**
   * A single String adapter serves all three fields, and each read checks its result for null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  /**
   * Capacity 39 is 21 for the prefix, 17 for "MigrationResponse" and 1 for ')'.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MigrationResponse").append(')') }

  public override fun fromJson(reader: JsonReader): MigrationResponse {
    reader.beginObject()
    var userId: String? = null
    var conversationId: String? = null
    var apiKey: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "userId", reader)
        1 -> conversationId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("conversationId", "conversationId", reader)
        2 -> apiKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apiKey", "apiKey",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are reported in parameter order, so {"apiKey":"k"} fails on userId first.
    return MigrationResponse(
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        conversationId = conversationId ?: throw Util.missingProperty("conversationId",
            "conversationId", reader),
        apiKey = apiKey ?: throw Util.missingProperty("apiKey", "apiKey", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MigrationResponse?) {
    // A null response object is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("conversationId")
    stringAdapter.toJson(writer, value_.conversationId)
    writer.name("apiKey")
    stringAdapter.toJson(writer, value_.apiKey)
    writer.endObject()
  }
}
