/*
 * Converts an EhicSubmitEmailRequest to and from a JSON object with one string member, "email",
 * using Moshi's streaming reader and writer. fromJson matches member names against a prepared
 * options table, passes the value to a shared String adapter and skips other members. The request
 * is built only after the object closes. toJson writes the single member and refuses a null
 * request.
 */
package nl.selvilin.api.model.ehic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "RedundantVisibilityModifier", "MemberVisibilityCanBePrivate", "UNUSED_ANONYMOUS_PARAMETER")
public class EhicSubmitEmailRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<EhicSubmitEmailRequest>() {
  /**
   * selectName returns 0 when the current name is "email" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("EhicSubmitEmailRequest").append(')') }

  public override fun fromJson(reader: JsonReader): EhicSubmitEmailRequest {
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
              "email", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing check runs only here, so {} fails, and a repeated "email" keeps its last value.
    return EhicSubmitEmailRequest(
        email = email ?: throw Util.missingProperty("email", "email", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EhicSubmitEmailRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.endObject()
  }
}
