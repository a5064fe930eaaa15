/*
 * Moshi adapter that turns a ConversationDto into a JSON object with the keys id, created and
 * status, and reads one back. fromJson accepts the keys in any order, skips unknown ones and
 * requires a non-null id. It also records in a bit mask which optional keys appeared. If both
 * appeared it calls the plain constructor; otherwise it calls Kotlin's default-argument
 * constructor with that mask, found by reflection once and cached in a volatile field shared
 * across calls.
 */
package nl.selvilin.api.model.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConversationDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConversationDto>() {
    /**
     * selectName returns the position in this list (0 id, 1 created, 2 status), or -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "created", "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * This one nullable adapter reads and writes both created and status.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "created")

    @Volatile
    private var constructorRef: Constructor<ConversationDto>? = null

    override fun toString(): String {
        val builder = StringBuilder("GeneratedJsonAdapter(").append(
            "ConversationDto")
        builder.append(')')
        return builder.toString()
    }

    override fun fromJson(reader: JsonReader): ConversationDto {
        // Read the cache once into a local so the rest of the call sees a single value.
        var constructorRef = constructorRef
        // Bit mask of parameters that were absent; a cleared bit means the value was read
        var constructorInt = -1
        reader.beginObject()
        var id: String? = null
        var created: String? = null
        var status: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null for id fails here, while created and status may be
                    // null.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    created = nullableStringAdapter.fromJson(reader)
                    // Clears bit value 2 whenever the created key is present, even if its value is
                    // null.
                    constructorInt = constructorInt and (2.inv())
                }
                2 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    constructorInt = constructorInt and (4.inv())
                }
            }
        }
        reader.endObject()
        // -1 has every bit set; clearing 2 and 4 gives -7, so both optional keys were present. If
        // only created came, the mask is -3 and the else branch runs.
        if (constructorInt == -7) {
            id ?: throw Util.missingProperty("id", "id", reader)
            return ConversationDto(id, created, status)
        } else {
            if (constructorRef == null) {
                // The parameter order is the three strings, the int mask and the
                // default-constructor marker, matching the arguments passed below.
                constructorRef = ConversationDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            id ?: throw Util.missingProperty("id", "id", reader)
            return constructorRef.newInstance(id, created, status, constructorInt, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ConversationDto?) {
        if (value == null) {
            // Non-null only; callers with nullable values must wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("created")
        nullableStringAdapter.toJson(writer, value.created)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
