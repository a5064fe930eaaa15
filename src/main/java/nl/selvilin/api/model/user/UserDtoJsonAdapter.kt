/*
 * Reads and writes UserDto as a flat JSON object of four strings. fromJson reads keys in any
 * order, sends each matched key through one shared string adapter and skips unknown keys. It
 * builds the object only after endObject, so every field must appear at least once with a non-null
 * value. toJson writes the fields in declaration order.
 */
package nl.selvilin.api.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserDto>() {
    /**
     * Indices 0 to 3 follow this list (created, displayName, id, role), and the when branches
     * depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("created", "displayName", "id",
            "role")
    /**
     * One adapter serves all four fields; the name "created" only labels Moshi's lookup error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "created")

    /**
     * 29 = 21 + 7 for UserDto + 1.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("UserDto").append(')')
    }

    override fun fromJson(reader: JsonReader): UserDto {
        var created: String? = null
        var displayName: String? = null
        var id: String? = null
        var role: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    created = stringAdapter.fromJson(reader)
                    // Each branch checks for null right after reading, so the error points at the
                    // key where the null occurred.
                    if (created == null) {
                        throw Util.unexpectedNull("created", "created", reader)
                    }
                }
                1 -> {
                    displayName = stringAdapter.fromJson(reader)
                    if (displayName == null) {
                        throw Util.unexpectedNull("displayName", "displayName", reader)
                    }
                }
                2 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                3 -> {
                    role = stringAdapter.fromJson(reader)
                    if (role == null) {
                        throw Util.unexpectedNull("role", "role", reader)
                    }
                }
                else ->
                    {
                        // Extra fields in the input are skipped, name first and then value, so
                        // they do not fail parsing.
                        reader.skipName()
                        reader.skipValue()
                    } 
            }
        }
        reader.endObject()
        // Fields are checked in the order created, displayName, id, role, so when several are
        // missing the error names the first of these.
        return UserDto(
            created = created ?: throw Util.missingProperty("created", "created", reader),
            displayName = displayName ?: throw Util.missingProperty("displayName", "displayName",
                    reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            role = role ?: throw Util.missingProperty("role", "role", reader)
        )
    }

    /**
     * The output order is fixed, whatever key order fromJson saw in the input.
     */
    override fun toJson(writer: JsonWriter, value_: UserDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("created")
        stringAdapter.toJson(writer, value_.created)
        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("role")
        stringAdapter.toJson(writer, value_.role)
        writer.endObject()
    }
}
