/*
 * Converts ScheduleAppointmentRequest to and from a JSON object through Moshi. eventTypeId and
 * timeslot are required, and appointmentType may be null or absent. Delegate adapters come from
 * the given Moshi instance once, at construction. fromJson gathers members into nullable locals,
 * ignores unknown names, and after the object closes throws for any required member that was never
 * seen. toJson always writes the three names in a fixed order.
 */
package nl.selvilin.api.model.appointment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

class ScheduleAppointmentRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScheduleAppointmentRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("eventTypeId",
        "timeslot", "appointmentType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "eventTypeId")

    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "timeslot")

    /**
     * Same String type as stringAdapter, but declared nullable. A JSON null for appointmentType is
     * kept as null rather than raising an unexpected-null error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "appointmentType")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ScheduleAppointmentRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): ScheduleAppointmentRequest {
        var eventTypeId: String? = null
        var timeslot: LocalDateTime? = null
        var appointmentType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> eventTypeId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("eventTypeId", "eventTypeId", reader)
                1 -> timeslot = localDateTimeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("timeslot", "timeslot", reader)
                // No null check on this branch. An explicit null and an absent key both leave
                // appointmentType null, and the constructor receives it unchanged.
                2 -> appointmentType = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ScheduleAppointmentRequest(
            eventTypeId = eventTypeId ?: throw Util.missingProperty("eventTypeId",
                "eventTypeId", reader),
            timeslot = timeslot ?: throw Util.missingProperty("timeslot", "timeslot", reader),
            appointmentType = appointmentType
        )
    }

    override fun toJson(writer: JsonWriter, value_: ScheduleAppointmentRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventTypeId")
        stringAdapter.toJson(writer, value_.eventTypeId)
        writer.name("timeslot")
        localDateTimeAdapter.toJson(writer, value_.timeslot)
        writer.name("appointmentType")
        // A null appointmentType is handed to the nullable adapter. Whether the key then appears
        // in the output depends on the writer's null-serialization setting.
        nullableStringAdapter.toJson(writer, value_.appointmentType)
        writer.endObject()
    }
}
