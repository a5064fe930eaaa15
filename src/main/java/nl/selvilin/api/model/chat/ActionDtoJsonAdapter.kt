/*
 * Converts ActionDto to and from a JSON object with required "type" and "context" members through
 * Moshi. The enum and map delegate adapters are resolved once, at construction. fromJson reads
 * members in any order and skips unknown ones. It throws at once on an explicit null, or after the
 * object closes if either member never appeared. toJson rejects a null value and writes type
 * before context.
 */
package nl.selvilin.api.model.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ActionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActionDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type",
        "context")

    private val actionTypeAdapter: JsonAdapter<ActionType> = moshi.adapter(ActionType::class.java,
        emptySet(), "type")

    /**
     * Built from a parameterized Map<String, String> type, so Moshi resolves a map adapter with
     * string keys and string values instead of one for a raw Map.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "context")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ActionDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ActionDto {
        var type: ActionType? = null
        var context: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = actionTypeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("type", "type", reader)
                // An empty JSON object decodes to an empty map and is accepted. Only a null value
                // for context throws here.
                1 -> context = mapOfStringStringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("context", "context", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ActionDto(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            context = context ?: throw Util.missingProperty("context", "context", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ActionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        actionTypeAdapter.toJson(writer, value_.type)
        writer.name("context")
        mapOfStringStringAdapter.toJson(writer, value_.context)
        writer.endObject()
    }
}
