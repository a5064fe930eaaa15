/*
 * Converts IdInfoDto to and from a JSON object with six fields. Nullable properties go through
 * nullable delegates, while idNumber and idType use non-null delegates and are checked twice: a
 * JSON null fails at once with unexpectedNull, and a key missing at the end of the object fails
 * with missingProperty. The class declares no defaults, so fromJson always calls the primary
 * constructor directly, and toJson writes all six names in declaration order.
 */
package nl.selvilin.api.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

/**
 * Reflection-free implementation of a [JsonAdapter] that reads and writes [IdInfoDto].
 */
public class IdInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<IdInfoDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("birthDate", "bsn", "firstName",
      "idNumber", "idType", "lastName")

  /**
   * The JSON form of birthDate is decided by whatever LocalDateTime adapter the given Moshi
   * provides.
   */
  private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "birthDate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bsn")

  /**
   * This requests the same String type as nullableStringAdapter; it is kept separate so its result
   * is typed non-null, which the null checks in fromJson rely on.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "idNumber")

  private val idTypeAdapter: JsonAdapter<IdType> = moshi.adapter(IdType::class.java, emptySet(),
      "idType")

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("IdInfoDto").append(')') }

  public override fun fromJson(reader: JsonReader): IdInfoDto {
    var birthDate: LocalDateTime? = null
    var bsn: String? = null
    var firstName: String? = null
    // idNumber and idType are nullable locals so that after the loop a null can only mean the key
    // never appeared.
    var idNumber: String? = null
    var idType: IdType? = null
    var lastName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          birthDate = nullableLocalDateTimeAdapter.fromJson(reader)
        }
        1 -> {
          bsn = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          firstName = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          // An explicit "idNumber": null throws a JsonDataException naming the property, the JSON
          // name and the reader path.
          idNumber = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("idNumber", "idNumber", reader)
        }
        4 -> {
          idType = idTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idType", "idType",
              reader)
        }
        5 -> {
          lastName = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Because a JSON null was already rejected in the loop, a null idNumber or idType here can
    // only come from a missing key, so missingProperty reports it with the path after the object
    // ends.
    return IdInfoDto(
        birthDate = birthDate,
        bsn = bsn,
        firstName = firstName,
        idNumber = idNumber ?: throw Util.missingProperty("idNumber", "idNumber", reader),
        idType = idType ?: throw Util.missingProperty("idType", "idType", reader),
        lastName = lastName
    )
  }

  public override fun toJson(writer: JsonWriter, value_: IdInfoDto?) {
    // A null value is refused here rather than written as JSON null; wrap the adapter with
    // nullSafe() to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("birthDate")
    nullableLocalDateTimeAdapter.toJson(writer, value_.birthDate)
    writer.name("bsn")
    nullableStringAdapter.toJson(writer, value_.bsn)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("idNumber")
    stringAdapter.toJson(writer, value_.idNumber)
    writer.name("idType")
    idTypeAdapter.toJson(writer, value_.idType)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.endObject()
  }
}
