/*
 * Reads and writes PrivacyStatementAvailabilityResponse as JSON with one boolean and one string
 * adapter from Moshi. fromJson gathers both required keys in any order, rejects explicit nulls as
 * they arrive and rejects missing keys after the object closes; toJson writes updateAvailable,
 * then url.
 */
package nl.selvilin.api.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrivacyStatementAvailabilityResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrivacyStatementAvailabilityResponse>() {
    /**
     * Positions 0 and 1 in this list decide which when branch in fromJson handles each key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("updateAvailable", "url")
    /**
     * The third argument is the property name Moshi puts in its error message if it finds no
     * adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isUpdateAvailable")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "privacyUrl")

    /**
     * 58 = 21 prefix characters + 36 for the type name + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("PrivacyStatementAvailabilityResponse").append(')')
    }

    override fun fromJson(reader: JsonReader):
            PrivacyStatementAvailabilityResponse {
        var isUpdateAvailable: Boolean? = null
        var privacyUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isUpdateAvailable = booleanAdapter.fromJson(reader)
                    // An explicit null fails at once, naming both the property and the JSON key,
                    // before any later keys are read.
                    if (isUpdateAvailable == null) {
                        throw Util.unexpectedNull(
                            "isUpdateAvailable",
                            "updateAvailable",
                            reader
                        )
                    }
                }
                1 -> {
                    privacyUrl = stringAdapter.fromJson(reader)
                    if (privacyUrl == null) {
                        throw Util.unexpectedNull("privacyUrl", "url", reader)
                    }
                }
                else ->
                    {
                        // selectName left the unmatched name unconsumed, so it is skipped first;
                        // skipValue then passes over the whole value, nested objects or arrays
                        // included.
                        reader.skipName()
                        reader.skipValue()
                    } 
            }
        }
        reader.endObject()
        // A key that never appeared, for example {"url":"x"} with no updateAvailable, throws here
        // instead of defaulting to false.
        return PrivacyStatementAvailabilityResponse(
            isUpdateAvailable = isUpdateAvailable ?: throw
            Util.missingProperty("isUpdateAvailable", "updateAvailable", reader),
            privacyUrl = privacyUrl ?: throw Util.missingProperty("privacyUrl", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PrivacyStatementAvailabilityResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("updateAvailable")
        booleanAdapter.toJson(writer, value_.isUpdateAvailable)
        writer.name("url")
        stringAdapter.toJson(writer, value_.privacyUrl)
        writer.endObject()
    }
}
