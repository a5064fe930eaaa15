/*
 * Reads and writes CaretakerSlotsDto as a JSON object with the single key "time", passing the
 * value to a LocalDateTime adapter taken from the given Moshi. Other keys are skipped, and a null
 * or absent "time" ends reading with an exception.
 */
package nl.selvilin.api.model.appointment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

class CaretakerSlotsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CaretakerSlotsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("time")

  /**
   * This adapter is resolved at construction, so the Moshi instance must already handle
   * LocalDateTime.
   */
  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> = moshi.adapter(LocalDateTime::class.java,
      emptySet(), "time")

  /**
   * The capacity of 39 matches the label length: 21 + 17 + 1 characters.
   */
  override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("CaretakerSlotsDto").append(')') }

  override fun fromJson(reader: JsonReader): CaretakerSlotsDto {
    var time: LocalDateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> time = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
            "time", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The object is built only after endObject, so a missing "time" is reported once the whole
    // object has been consumed.
    return CaretakerSlotsDto(
        time = time ?: throw Util.missingProperty("time", "time", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CaretakerSlotsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    localDateTimeAdapter.toJson(writer, value_.time)
    writer.endObject()
  }
}
