/*
 * Converts LabelInfoDto to and from a JSON object with six members. fromJson fills one local
 * variable per member from the matching adapter. After endObject it requires code, id and name,
 * and it passes the three optional values through unchanged, so an absent key and an explicit JSON
 * null both end up as null. toJson always writes all six names and hands any nulls to the nullable
 * adapters.
 */
package nl.selvilin.api.model.label

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

class LabelInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LabelInfoDto>() {
    /**
     * A name's position in this list is its branch number in fromJson, from 0 for "code" to 5 for
     * "created".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "id", "name",
        "hasPushNotifications", "fcmApiKey", "created")

    /**
     * This one adapter serves all three required strings, and fromJson, not the adapter, rejects a
     * JSON null that it returns.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "code")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasPushNotifications")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "fcmApiKey")

    /**
     * Moshi has no built-in adapter for LocalDateTime, so the Moshi instance passed in must have
     * one registered, or this lookup throws while the adapter is being built.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "created")

    /**
     * 34 is 21 characters for "GeneratedJsonAdapter(", plus 12 for "LabelInfoDto", plus 1 for ')'.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("LabelInfoDto").append(')')
        }

    override fun fromJson(reader: JsonReader): LabelInfoDto {
        var code: String? = null
        var id: String? = null
        var name: String? = null
        var hasPushNotifications: Boolean? = null
        var fcmApiKey: String? = null
        var created: LocalDateTime? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code", "code", reader)
                }

                1 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader)
                }

                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "name", reader)
                }

                // Unlike the three required branches above, the optional members accept and store
                // a JSON null.
                3 -> {
                    hasPushNotifications = nullableBooleanAdapter.fromJson(reader)
                }

                4 -> {
                    fcmApiKey = nullableStringAdapter.fromJson(reader)
                }

                5 -> {
                    created = nullableLocalDateTimeAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so it is skipped here before
                    // its value, which keeps the reader aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in declaration order, so an object that lacks both "id" and "name"
        // reports "id" as the missing property.
        return LabelInfoDto(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            hasPushNotifications = hasPushNotifications,
            fcmApiKey = fcmApiKey,
            created = created
        )
    }

    /**
     * Null input is rejected up front, and callers who need null output wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: LabelInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("hasPushNotifications")
        nullableBooleanAdapter.toJson(writer, value_.hasPushNotifications)
        writer.name("fcmApiKey")
        nullableStringAdapter.toJson(writer, value_.fcmApiKey)
        writer.name("created")
        nullableLocalDateTimeAdapter.toJson(writer, value_.created)
        writer.endObject()
    }
}
