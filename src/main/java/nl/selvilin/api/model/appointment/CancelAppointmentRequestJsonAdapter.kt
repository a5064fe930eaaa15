/*
 * Reads and writes CancelAppointmentRequest as a JSON object with a single nullable "reason"
 * field, using one delegate string adapter. Unknown names are skipped when reading.
 */
package nl.selvilin.api.model.appointment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CancelAppointmentRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<CancelAppointmentRequest>() {
    /**
     * "reason" has index 0, which matches the only numbered branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reason")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "reason")

    /**
     * The capacity of 46 is 21 for "GeneratedJsonAdapter(" plus 24 for "CancelAppointmentRequest"
     * plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("CancelAppointmentRequest").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): CancelAppointmentRequest = reader.run {
        // Stays null if the key is missing or explicitly null, and neither case is an error.
        var reason: String? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> reason = nullableStringAdapter.fromJson(this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        return CancelAppointmentRequest(
            reason = reason
        )
    }

    override fun toJson(writer: JsonWriter, value_: CancelAppointmentRequest?) {
        // A null request is rejected here rather than written; wrap this adapter in nullSafe() to
        // allow null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("reason")
            nullableStringAdapter.toJson(this, value_.reason)
            endObject()
        }
    }
}
