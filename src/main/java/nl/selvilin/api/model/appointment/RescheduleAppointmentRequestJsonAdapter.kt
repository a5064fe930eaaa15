/*
 * Converts RescheduleAppointmentRequest to and from a JSON object with two required members,
 * eventTypeId and timeslot, through Moshi. The constructor asks the given Moshi instance for the
 * delegate adapters once, and fromJson and toJson reuse them on every call. Reading stores each
 * known member in a nullable local and skips unknown names. The request is only built after the
 * object closes, so an explicit JSON null fails as soon as it is read, while an absent member
 * fails at the end with a missing-property error.
 */
package nl.selvilin.api.model.appointment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

class RescheduleAppointmentRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RescheduleAppointmentRequest>() {
    /**
     * Order matters here. selectName returns 0 for "eventTypeId" and 1 for "timeslot", and the
     * when branches in fromJson depend on those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("eventTypeId",
        "timeslot")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "eventTypeId")

    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "timeslot")

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("RescheduleAppointmentRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): RescheduleAppointmentRequest {
        var eventTypeId: String? = null
        var timeslot: LocalDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> eventTypeId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("eventTypeId", "eventTypeId", reader)
                1 -> timeslot = localDateTimeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("timeslot", "timeslot",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed. Skipping only the name would leave the unknown value
                    // in the stream, where the next loop pass would read it as a member name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RescheduleAppointmentRequest(
            eventTypeId = eventTypeId ?: throw Util.missingProperty("eventTypeId",
                "eventTypeId", reader),
            timeslot = timeslot ?: throw Util.missingProperty("timeslot", "timeslot",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RescheduleAppointmentRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventTypeId")
        stringAdapter.toJson(writer, value_.eventTypeId)
        writer.name("timeslot")
        localDateTimeAdapter.toJson(writer, value_.timeslot)
        writer.endObject()
    }
}
