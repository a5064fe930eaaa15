/*
 * Reads and writes CaretakerDto as a JSON object with six keys, handing each value to a child
 * adapter taken from the given Moshi. Reading stores each value in a nullable local as its key
 * appears, in any order, then builds the object after the closing brace. The four non-null fields
 * reject an explicit JSON null as soon as it is read, and reject an absent key at the end;
 * description and avatarUrl accept both. Writing emits all six keys in declaration order.
 */
package nl.selvilin.api.model.appointment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CaretakerDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CaretakerDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fullName", "description",
      "avatarUrl", "eventTypeId", "durationInMinutes", "availabilities")

  /**
   * One String adapter serves both fullName and eventTypeId; the name passed here only labels
   * error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fullName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "durationInMinutes")

  private val listOfCaretakerAvailabilityDtoAdapter:
      JsonAdapter<List<CaretakerAvailabilityDto>> =
          moshi.adapter(Types.newParameterizedType(List::class.java,
          CaretakerAvailabilityDto::class.java), emptySet(), "availabilities")

  /**
   * The capacity of 34 is the exact length of the label: 21 + 12 + 1 characters.
   */
  override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("CaretakerDto").append(')') }

  override fun fromJson(reader: JsonReader): CaretakerDto {
    var fullName: String? = null
    var description: String? = null
    var avatarUrl: String? = null
    var eventTypeId: String? = null
    var durationInMinutes: Int? = null
    var availabilities: List<CaretakerAvailabilityDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> fullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullName",
            "fullName", reader)
        // There is no null check here, so an absent key and an explicit null both leave
        // description null.
        1 -> description = nullableStringAdapter.fromJson(reader)
        2 -> avatarUrl = nullableStringAdapter.fromJson(reader)
        3 -> eventTypeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventTypeId",
            "eventTypeId", reader)
        4 -> durationInMinutes = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("durationInMinutes", "durationInMinutes", reader)
        5 -> availabilities = listOfCaretakerAvailabilityDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("availabilities", "availabilities", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so the loop resumes at the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing-property checks run only after endObject, in argument order, so an object lacking
    // both fullName and eventTypeId reports fullName.
    return CaretakerDto(
        fullName = fullName ?: throw Util.missingProperty("fullName", "fullName", reader),
        description = description,
        avatarUrl = avatarUrl,
        eventTypeId = eventTypeId ?: throw Util.missingProperty("eventTypeId", "eventTypeId",
            reader),
        durationInMinutes = durationInMinutes ?: throw Util.missingProperty("durationInMinutes",
            "durationInMinutes", reader),
        availabilities = availabilities ?: throw Util.missingProperty("availabilities",
            "availabilities", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CaretakerDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fullName")
    stringAdapter.toJson(writer, value_.fullName)
    writer.name("description")
    // A null description goes to the writer as a JSON null; the writer's serializeNulls setting
    // decides whether the key appears in the output.
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("avatarUrl")
    nullableStringAdapter.toJson(writer, value_.avatarUrl)
    writer.name("eventTypeId")
    stringAdapter.toJson(writer, value_.eventTypeId)
    writer.name("durationInMinutes")
    intAdapter.toJson(writer, value_.durationInMinutes)
    writer.name("availabilities")
    listOfCaretakerAvailabilityDtoAdapter.toJson(writer, value_.availabilities)
    writer.endObject()
  }
}
