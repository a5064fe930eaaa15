/*
 * Moshi adapter between ConversationResponse and a JSON object with messages, readByEmployee,
 * deliveredToEmployee and status. fromJson reads keys in any order and skips unknown ones. It
 * requires messages and status to be present and non-null, and lets both timestamps be null or
 * absent. Because no parameter is optional, it always calls the constructor directly and keeps no
 * reflective cache. toJson writes all four names in a fixed order, using the nested adapters
 * obtained from Moshi at construction.
 */
package nl.selvilin.api.model.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime
import nl.selvilin.api.model.MessageDto

class ConversationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConversationResponse>() {
    /**
     * selectName maps messages to 0, readByEmployee to 1, deliveredToEmployee to 2 and status to
     * 3, and other keys to -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("messages", "readByEmployee", "deliveredToEmployee", "status")

    /**
     * Asks Moshi for List<MessageDto> as a parameterized type, so each element uses Moshi's
     * MessageDto adapter.
     */
    private val listOfMessageDtoAdapter: JsonAdapter<List<MessageDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MessageDto::class.java),
            emptySet(), "messages")

    /**
     * One adapter serves both timestamp fields; it comes from whatever LocalDateTime adapter the
     * Moshi instance supplies.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "readByEmployee")

    private val conversationStatusAdapter: JsonAdapter<ConversationStatus> =
        moshi.adapter(ConversationStatus::class.java, emptySet(), "status")

    override fun toString(): String {
        val builder = StringBuilder("GeneratedJsonAdapter(").append("ConversationResponse")
        builder.append(')')
        return builder.toString()
    }

    override fun fromJson(reader: JsonReader): ConversationResponse {
        reader.beginObject()
        var messages: List<MessageDto>? = null
        var readByEmployee: LocalDateTime? = null
        var deliveredToEmployee: LocalDateTime? = null
        var status: ConversationStatus? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    messages = listOfMessageDtoAdapter.fromJson(reader)
                    // A JSON null for messages fails at once, naming the path where it was read.
                    if (messages == null) {
                        throw Util.unexpectedNull("messages", "messages", reader)
                    }
                }
                // Null or absent timestamps stay null; a repeated key keeps its last value.
                1 -> readByEmployee = nullableLocalDateTimeAdapter.fromJson(reader)
                2 -> deliveredToEmployee = nullableLocalDateTimeAdapter.fromJson(reader)
                3 -> {
                    status = conversationStatusAdapter.fromJson(reader)
                    // Status must not be null; any value the enum adapter cannot map fails inside
                    // that adapter.
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Missing keys are caught only after the object ends; if both are missing, the error names
        // messages, because that argument is evaluated first.
        return ConversationResponse(messages = messages ?: throw Util.missingProperty("messages",
            "messages", reader), readByEmployee = readByEmployee, deliveredToEmployee =
        deliveredToEmployee, status = status ?: throw Util.missingProperty("status", "status",
            reader))
    }

    override fun toJson(writer: JsonWriter, value: ConversationResponse?) {
        // Non-null only; callers with nullable values must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messages")
        listOfMessageDtoAdapter.toJson(writer, value.messages)
        writer.name("readByEmployee")
        nullableLocalDateTimeAdapter.toJson(writer, value.readByEmployee)
        writer.name("deliveredToEmployee")
        nullableLocalDateTimeAdapter.toJson(writer, value.deliveredToEmployee)
        writer.name("status")
        conversationStatusAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
