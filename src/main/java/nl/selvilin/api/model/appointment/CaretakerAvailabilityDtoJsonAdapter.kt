/*
 * Reads and writes CaretakerAvailabilityDto as a JSON object with the keys "day" and "slots",
 * handing each value to a child adapter taken from the given Moshi. Keys may arrive in any order;
 * values are held in locals and the object is built only after the closing brace. A null value or
 * an absent key ends reading with an exception rather than a partial object.
 */
package nl.selvilin.api.model.appointment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.LocalDate

class CaretakerAvailabilityDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CaretakerAvailabilityDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("day", "slots")

  /**
   * Child adapters are resolved when this adapter is constructed, so the Moshi instance must
   * already handle LocalDate; the last argument only labels error messages.
   */
  private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java,
      emptySet(), "day")

  private val listOfCaretakerSlotsDtoAdapter: JsonAdapter<List<CaretakerSlotsDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CaretakerSlotsDto::class.java),
      emptySet(), "slots")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("CaretakerAvailabilityDto").append(')') }

  override fun fromJson(reader: JsonReader): CaretakerAvailabilityDto {
    var day: LocalDate? = null
    var slots: List<CaretakerSlotsDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices follow the order in options: 0 is "day", 1 is "slots", -1 is any other key; a
      // repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> day = localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day", "day",
            reader)
        1 -> slots = listOfCaretakerSlotsDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("slots", "slots", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CaretakerAvailabilityDto(
        day = day ?: throw Util.missingProperty("day", "day", reader),
        slots = slots ?: throw Util.missingProperty("slots", "slots", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CaretakerAvailabilityDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("day")
    localDateAdapter.toJson(writer, value_.day)
    writer.name("slots")
    listOfCaretakerSlotsDtoAdapter.toJson(writer, value_.slots)
    writer.endObject()
  }
}
