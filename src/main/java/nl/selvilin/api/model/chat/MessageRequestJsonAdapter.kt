/*
 * Moshi adapter between MessageRequest and a JSON object with a single message key. fromJson skips
 * unknown keys and fails if message is missing or null; toJson writes just that key.
 */
package nl.selvilin.api.model.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessageRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessageRequest>() {
    /**
     * selectName returns 0 for message and -1 for any other key, which is then skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String {
        val builder = StringBuilder("GeneratedJsonAdapter(").append(
            "MessageRequest")
        builder.append(')')
        return builder.toString()
    }

    override fun fromJson(reader: JsonReader): MessageRequest {
        reader.beginObject()
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    message = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails immediately, before the object is fully read.
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A missing key is caught only after endObject, so the error carries the reader's path at
        // that point.
        message ?: throw Util.missingProperty("message", "message", reader)
        return MessageRequest(message)
    }

    override fun toJson(writer: JsonWriter, value: MessageRequest?) {
        // Non-null only; callers with nullable values must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
