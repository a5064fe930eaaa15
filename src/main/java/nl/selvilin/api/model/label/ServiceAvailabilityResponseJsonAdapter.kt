/*
 * Maps ServiceAvailabilityResponse to and from a JSON object in which "serviceAvailable" is a
 * required boolean and "nextOpeningTime" is an optional string. fromJson keeps the boolean in a
 * nullable local variable, so a key that never appears can be told apart from false. Only after
 * the object closes does it fail if that key was missing. toJson writes both keys in a fixed
 * order.
 */
package nl.selvilin.api.model.label

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ServiceAvailabilityResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ServiceAvailabilityResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("serviceAvailable", "nextOpeningTime")

    /**
     * javaPrimitiveType asks Moshi for the primitive boolean adapter, which matches the non-null
     * property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "serviceAvailable")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "nextOpeningTime")

    /**
     * 49 is 21 characters for "GeneratedJsonAdapter(", plus 27 for "ServiceAvailabilityResponse",
     * plus 1 for ')'.
     */
    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("ServiceAvailabilityResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): ServiceAvailabilityResponse {
        var serviceAvailable: Boolean? = null
        var nextOpeningTime: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here fails with unexpectedNull instead of being read as false.
                    serviceAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "serviceAvailable", "serviceAvailable", reader)
                }

                1 -> {
                    // A JSON null and an absent key both leave nextOpeningTime as null.
                    nextOpeningTime = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unmatched name is still unread, so it is skipped first and its value
                    // second.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"nextOpeningTime":"09:00"} reaches this point with serviceAvailable still
        // null and fails as a missing property.
        return ServiceAvailabilityResponse(
            serviceAvailable = serviceAvailable ?: throw Util.missingProperty("serviceAvailable", "serviceAvailable", reader),
            nextOpeningTime = nextOpeningTime
        )
    }

    override fun toJson(writer: JsonWriter, value_: ServiceAvailabilityResponse?) {
        // Null input is rejected here, and writing null requires wrapping this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serviceAvailable")
        booleanAdapter.toJson(writer, value_.serviceAvailable)
        writer.name("nextOpeningTime")
        nullableStringAdapter.toJson(writer, value_.nextOpeningTime)
        writer.endObject()
    }
}
