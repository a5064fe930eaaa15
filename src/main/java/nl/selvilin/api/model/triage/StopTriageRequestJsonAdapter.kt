/*
 * Reads and writes StopTriageRequest JSON. Names are matched against a three-entry table, and each
 * value goes to a Moshi adapter built in the constructor. Unknown names are skipped, and toJson
 * emits reason, wantsChat and stopReason in that order.
 */
package nl.selvilin.api.model.triage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nl.selvilin.domain.model.triage.StopTriageReason

class StopTriageRequestJsonAdapter(moshi: Moshi) : JsonAdapter<StopTriageRequest>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("reason", "wantsChat", "stopReason")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "reason")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "wantsChat")

    private val stopTriageReasonAdapter: JsonAdapter<StopTriageReason> =
        moshi.adapter(StopTriageReason::class.java, emptySet(), "stopReason")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("StopTriageRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): StopTriageRequest {
        var reason: String? = null
        // wantsChat starts as null rather than false, so its absence can be detected after the
        // loop and reported as a missing property.
        var wantsChat: Boolean? = null
        var stopReason: StopTriageReason? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> reason = nullableStringAdapter.fromJson(reader)

                // An explicit null for wantsChat or stopReason throws here, naming both the Kotlin
                // property and the JSON key.
                1 -> wantsChat = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("wantsChat", "wantsChat", reader)

                2 -> stopReason = stopTriageReasonAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("stopReason", "stopReason", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An absent reason and one sent as null both end up as null; only the two required fields
        // can fail at this point.
        return StopTriageRequest(
            reason = reason,
            wantsChat = wantsChat ?: throw Util.missingProperty("wantsChat", "wantsChat", reader),
            stopReason = stopReason ?: throw Util.missingProperty("stopReason", "stopReason", reader)
        )
    }

    /**
     * A null request is rejected; wrapping with nullSafe() is what lets a null be written.
     */
    override fun toJson(writer: JsonWriter, value_: StopTriageRequest?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("reason")
        nullableStringAdapter.toJson(writer, value_.reason)
        writer.name("wantsChat")
        booleanAdapter.toJson(writer, value_.wantsChat)
        writer.name("stopReason")
        stopTriageReasonAdapter.toJson(writer, value_.stopReason)
        writer.endObject()
    }
}
