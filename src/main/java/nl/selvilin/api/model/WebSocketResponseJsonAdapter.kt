/*
 * Converts between a JSON object carrying up to seven optional event fields and a
 * WebSocketResponse, using Moshi. Each field has its own delegate adapter, obtained from the Moshi
 * instance when the adapter is built. fromJson matches each incoming name against a prebuilt
 * option table and stores the decoded value in a local variable. It skips names it does not know
 * and builds the response only after the object closes. toJson writes all seven names in a fixed
 * order and hands each value, null or not, to its delegate.
 */
package nl.selvilin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WebSocketResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebSocketResponse>() {
    /**
     * The position of each name here is the index selectName returns, so the branches in fromJson
     * must follow this order: "read" is 0 and "userConnected" is 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("read", "received",
        "message", "stopTyping", "startTyping", "userDisconnected", "userConnected")

    /**
     * The trailing string is the property name Moshi attaches to this delegate, used when it
     * reports problems with the field; each delegate below passes its own name.
     */
    private val nullableReadEventDtoAdapter: JsonAdapter<ReadEventDto?> =
        moshi.adapter(ReadEventDto::class.java, emptySet(), "read")

    private val nullableReceivedDtoAdapter: JsonAdapter<ReceivedDto?> =
        moshi.adapter(ReceivedDto::class.java, emptySet(), "received")

    private val nullableMessageDtoAdapter: JsonAdapter<MessageDto?> =
        moshi.adapter(MessageDto::class.java, emptySet(), "message")

    private val nullableStopTypingDtoAdapter: JsonAdapter<StopTypingDto?> =
        moshi.adapter(StopTypingDto::class.java, emptySet(), "stopTyping")

    private val nullableStartTypingDtoAdapter: JsonAdapter<StartTypingDto?> =
        moshi.adapter(StartTypingDto::class.java, emptySet(), "startTyping")

    private val nullableUserDisconnectedDtoAdapter: JsonAdapter<UserDisconnectedDto?> =
        moshi.adapter(UserDisconnectedDto::class.java, emptySet(),
            "userDisconnected")

    private val nullableUserConnectedDtoAdapter: JsonAdapter<UserConnectedDto?> =
        moshi.adapter(UserConnectedDto::class.java, emptySet(),
            "userConnected")

    /**
     * The capacity of 39 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 17 for "WebSocketResponse" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("WebSocketResponse").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): WebSocketResponse = reader.run {
        // Every field starts as null, so a key absent from the JSON gives null in the result, and
        // a key that appears twice keeps the value read last.
        var read: ReadEventDto? = null
        var received: ReceivedDto? = null
        var message: MessageDto? = null
        var stopTyping: StopTypingDto? = null
        var startTyping: StartTypingDto? = null
        var userDisconnected: UserDisconnectedDto? = null
        var userConnected: UserConnectedDto? = null
        beginObject()
        while (hasNext()) {
            // selectName returns -1 for a name that is not in options, which sends it to the skip
            // branch.
            when (selectName(options)) {
                0 -> read = nullableReadEventDtoAdapter.fromJson(this)
                1 -> received = nullableReceivedDtoAdapter.fromJson(this)
                2 -> message = nullableMessageDtoAdapter.fromJson(this)
                3 -> stopTyping = nullableStopTypingDtoAdapter.fromJson(this)
                4 -> startTyping = nullableStartTypingDtoAdapter.fromJson(this)
                5 -> userDisconnected =
                    nullableUserDisconnectedDtoAdapter.fromJson(this)
                6 -> userConnected = nullableUserConnectedDtoAdapter.fromJson(this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    // Skipping the value as well as the name leaves the reader on the next name,
                    // so the loop stays aligned with the object.
                    skipValue()
                }
            }
        }
        // Consumes the closing brace and fails if the object is not properly closed.
        endObject()
        return WebSocketResponse(
            read = read,
            received = received,
            message = message,
            stopTyping = stopTyping,
            startTyping = startTyping,
            userDisconnected = userDisconnected,
            userConnected = userConnected
        )
    }

    override fun toJson(writer: JsonWriter, value_: WebSocketResponse?) {
        // A null response is rejected here instead of being written as JSON null; a nullSafe()
        // wrapper handles null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("read")
            nullableReadEventDtoAdapter.toJson(this, value_.read)
            name("received")
            nullableReceivedDtoAdapter.toJson(this, value_.received)
            name("message")
            nullableMessageDtoAdapter.toJson(this, value_.message)
            name("stopTyping")
            nullableStopTypingDtoAdapter.toJson(this, value_.stopTyping)
            name("startTyping")
            nullableStartTypingDtoAdapter.toJson(this, value_.startTyping)
            name("userDisconnected")
            nullableUserDisconnectedDtoAdapter.toJson(this, value_.userDisconnected)
            name("userConnected")
            nullableUserConnectedDtoAdapter.toJson(this, value_.userConnected)
            endObject()
        }
    }
}
