/*
 * Reads and writes AppointmentDto as a JSON object with Moshi. It checks the three required fields
 * separately from the four nullable ones. While reading, every field is held in a nullable local,
 * and the required ones are checked in two places. An explicit JSON null fails as soon as it is
 * read, and a missing key fails only when the object has been fully consumed. Writing always emits
 * all seven names in declaration order.
 */
package nl.selvilin.api.model.appointment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

class AppointmentDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AppointmentDto>() {
    /**
     * The index of each name is what selectName returns, so the numbered branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "startTime", "endTime",
        "canceledAt", "cancelReason", "videoMeetingUrl", "appointmentType")

    /**
     * Used only for the id, which must not be null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by startTime and endTime, both of which are required.
     */
    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "startTime")

    /**
     * Used only for canceledAt, which may be null.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "canceledAt")

    /**
     * Shared by cancelReason, videoMeetingUrl and appointmentType.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "cancelReason")

    /**
     * The capacity of 36 is 21 for "GeneratedJsonAdapter(" plus 14 for "AppointmentDto" plus 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AppointmentDto").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): AppointmentDto = reader.run {
        // The locals are nullable even for required fields, so that after the loop a null local
        // means the key never appeared.
        var id: String? = null
        var startTime: LocalDateTime? = null
        var endTime: LocalDateTime? = null
        var canceledAt: LocalDateTime? = null
        var cancelReason: String? = null
        var videoMeetingUrl: String? = null
        var appointmentType: String? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    // A present but null id fails here through unexpectedNull, which is a
                    // different error from a missing id.
                    id = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("id", "id", this)
                }
                1 -> {
                    startTime = localDateTimeAdapter.fromJson(this)
                    ?: throw Util.unexpectedNull("startTime", "startTime", this)
                }
                2 -> {
                    endTime = localDateTimeAdapter.fromJson(this)
                    ?: throw Util.unexpectedNull("endTime", "endTime", this)
                }
                // A null value is accepted and stored as is.
                3 -> canceledAt = nullableLocalDateTimeAdapter.fromJson(this)
                4 -> cancelReason = nullableStringAdapter.fromJson(this)
                5 -> videoMeetingUrl = nullableStringAdapter.fromJson(this)
                6 -> appointmentType = nullableStringAdapter.fromJson(this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    // Skipping the value keeps the reader positioned on the next name.
                    skipValue()
                }
            }
        }
        endObject()
        // If id, startTime or endTime is still null here, its key was absent, and missingProperty
        // reports that field.
        return AppointmentDto(
            id = id ?: throw Util.missingProperty("id", "id", this),
            startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", this),
            endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", this),
            canceledAt = canceledAt,
            cancelReason = cancelReason,
            videoMeetingUrl = videoMeetingUrl,
            appointmentType = appointmentType
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppointmentDto?) {
        // A null appointment is rejected here; callers that need to write null must wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("id")
            stringAdapter.toJson(this, value_.id)
            name("startTime")
            localDateTimeAdapter.toJson(this, value_.startTime)
            name("endTime")
            localDateTimeAdapter.toJson(this, value_.endTime)
            name("canceledAt")
            nullableLocalDateTimeAdapter.toJson(this, value_.canceledAt)
            name("cancelReason")
            nullableStringAdapter.toJson(this, value_.cancelReason)
            name("videoMeetingUrl")
            nullableStringAdapter.toJson(this, value_.videoMeetingUrl)
            name("appointmentType")
            nullableStringAdapter.toJson(this, value_.appointmentType)
            endObject()
        }
    }
}
