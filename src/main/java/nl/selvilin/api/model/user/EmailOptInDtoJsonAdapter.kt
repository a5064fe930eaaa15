/*
 * Reads and writes EmailOptInDto as a JSON object with a single email field, delegating the value
 * to a nullable String adapter from the given Moshi. fromJson ignores every other name and calls
 * the constructor directly, because the class has no defaults to apply. toJson throws on a null
 * value and otherwise always writes the email name.
 */
package nl.selvilin.api.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reflection-free implementation of a [JsonAdapter] that reads and writes [EmailOptInDto].
 */
public class EmailOptInDtoJsonAdapter(moshi: Moshi) : JsonAdapter<EmailOptInDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "email")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("EmailOptInDto").append(')') }

  public override fun fromJson(reader: JsonReader): EmailOptInDto {
    // A missing email key and an explicit JSON null both end as a null email, because there is no
    // mask here.
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          email = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EmailOptInDto(
        email = email
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EmailOptInDto?) {
    if (value_ == null) {
      // Callers needing null support wrap the adapter with nullSafe(), which handles null before
      // reaching this method.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.endObject()
  }
}
