/*
 * Reads and writes IsUserServiceAvailableResponse as JSON through Moshi adapters for its two
 * properties. fromJson collects keys in any order into nullable locals and builds the response
 * only after the object closes; toJson writes isOpen, then popup.
 */
package nl.selvilin.api.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nl.selvilin.api.model.triage.GenericDialogDto

class IsUserServiceAvailableResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IsUserServiceAvailableResponse>() {
    /**
     * The when branches in fromJson match on positions in this list: 0 is isOpen and 1 is popup.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isOpen", "popup")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isAvailable")
    private val nullableGenericDialogDtoAdapter: JsonAdapter<GenericDialogDto?> =
        moshi.adapter(GenericDialogDto::class.java, emptySet(), "popup")

    /**
     * The capacity of 52 is the exact length: 21 characters of prefix, 30 for the type name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("IsUserServiceAvailableResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): IsUserServiceAvailableResponse {
        var isAvailable: Boolean? = null
        var popup: GenericDialogDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key yields -1 and is left unread, so the else branch skips the name and
            // then its value.
            when (reader.selectName(options)) {
                0 -> {
                    isAvailable = booleanAdapter.fromJson(reader)
                    if (isAvailable == null) {
                        throw Util.unexpectedNull("isAvailable", "isOpen", reader)
                    }
                }
                // popup stays null whether the key is absent or holds null, and a repeated key
                // keeps its last value.
                1 ->
                    popup = nullableGenericDialogDtoAdapter.fromJson(reader)
                else ->
                    {
                        reader.skipName()
                        reader.skipValue()
                    } 
            }
        }
        reader.endObject()
        // An isOpen key that never appeared throws here, while an explicit null was already
        // rejected inside the loop.
        return IsUserServiceAvailableResponse(
            isAvailable = isAvailable ?: throw Util.missingProperty("isAvailable", "isOpen", reader),
            popup = popup
        )
    }

    override fun toJson(writer: JsonWriter, value_: IsUserServiceAvailableResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isOpen")
        booleanAdapter.toJson(writer, value_.isAvailable)
        writer.name("popup")
        nullableGenericDialogDtoAdapter.toJson(writer, value_.popup)
        writer.endObject()
    }
}
