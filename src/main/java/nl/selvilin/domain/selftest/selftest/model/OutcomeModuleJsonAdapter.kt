/*
 * Converts OutcomeModule to and from a JSON object with Moshi, mapping the JSON key text onto the
 * description property. fromJson reads keys in any order into local variables and builds the
 * object only after the whole object is read. title and description must be present and non-null,
 * while link and linkText may be absent or null. toJson always writes all four keys, nulls
 * included.
 */
package nl.selvilin.domain.selftest.selftest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OutcomeModuleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OutcomeModule>() {
  /**
   * selectName returns the index of the key in this order, so 0 is title and 3 is linkText;
   * reordering these names breaks the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "text", "link", "linkText")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Used for link and linkText, so a JSON null becomes a Kotlin null instead of an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "link")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("OutcomeModule").append(')') }

  override fun fromJson(reader: JsonReader): OutcomeModule {
    var title: String? = null
    var description: String? = null
    var link: String? = null
    var linkText: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A title that is present but null fails here with unexpectedNull; a missing title fails
        // only after endObject, with missingProperty.
        0 ->
            title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                reader)
        1 ->
            description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                "text", reader)
        2 ->
            link = nullableStringAdapter.fromJson(reader)
        3 ->
            linkText = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OutcomeModule(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description ?: throw Util.missingProperty("description", "text", reader),
        link = link,
        linkText = linkText
    )
  }

  override fun toJson(writer: JsonWriter, value_: OutcomeModule?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("text")
    stringAdapter.toJson(writer, value_.description)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value_.link)
    writer.name("linkText")
    nullableStringAdapter.toJson(writer, value_.linkText)
    writer.endObject()
  }
}
