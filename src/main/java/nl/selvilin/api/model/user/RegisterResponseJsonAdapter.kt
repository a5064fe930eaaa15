/*
 * Reads and writes RegisterResponse as JSON, handing the nested user object to the adapter Moshi
 * supplies for UserDto. fromJson accepts the two keys in any order, skips unknown ones and throws
 * if either is null or absent; toJson writes apiKey before user.
 */
package nl.selvilin.api.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegisterResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegisterResponse>() {
    /**
     * Position 0 maps to apiKey and 1 to user in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("apiKey", "user")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "apiKey")
    private val userDtoAdapter: JsonAdapter<UserDto> =
        moshi.adapter(UserDto::class.java, emptySet(), "user")

    /**
     * 38 is the length of the built string: 21 + 16 + 1.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("RegisterResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): RegisterResponse {
        var apiKey: String? = null
        var user: UserDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    apiKey = stringAdapter.fromJson(reader)
                    if (apiKey == null) {
                        throw Util.unexpectedNull("apiKey", "apiKey", reader)
                    }
                }
                1 -> {
                    // userDtoAdapter consumes the whole nested user object here before the loop
                    // moves to the next key.
                    user = userDtoAdapter.fromJson(reader)
                    if (user == null) {
                        throw Util.unexpectedNull("user", "user", reader)
                    }
                }
                else ->
                    {
                        reader.skipName()
                        reader.skipValue()
                    } 
            }
        }
        reader.endObject()
        // A duplicate key keeps its last value, and a missing key throws an error that names both
        // the property and the JSON key.
        return RegisterResponse(
            apiKey = apiKey ?: throw Util.missingProperty("apiKey", "apiKey", reader),
            user = user ?: throw Util.missingProperty("user", "user", reader)
        )
    }

    /**
     * Null is refused here, so callers writing an optional RegisterResponse need this adapter's
     * nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: RegisterResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("apiKey")
        stringAdapter.toJson(writer, value_.apiKey)
        writer.name("user")
        userDtoAdapter.toJson(writer, value_.user)
        writer.endObject()
    }
}
