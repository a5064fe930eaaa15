/*
 * Converts ReportedAddressInfo to and from a JSON object through one nullable-string adapter
 * shared by all three fields. fromJson tracks in a bit mask which names it read. When all three
 * names were read, it builds the object with the primary constructor. Otherwise it uses the Kotlin
 * default-argument constructor, which it looks up by reflection once and caches. toJson writes the
 * three names in a fixed order.
 */
package nl.selvilin.api.model.reporting

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportedAddressInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ReportedAddressInfo>() {
    /**
     * The order here sets what selectName returns: 0 postalCode, 1 houseNumber, 2
     * houseNumberPostfix, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "postalCode",
        "houseNumber",
        "houseNumberPostfix"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "zipcode"
    )

    /**
     * Set on the first fromJson call that misses a name and reused afterwards; volatile so other
     * threads see the cached constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ReportedAddressInfo>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ReportedAddressInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): ReportedAddressInfo {
        var zipcode: String? = null
        var houseNumber: String? = null
        var houseNumberPostfix: String? = null
        // All bits start set and each name read clears its own bit, so a bit still set means that
        // parameter takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    zipcode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    houseNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    houseNumberPostfix = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 (-8) means bits 0 to 2 are clear, so all three names were read; for example,
        // JSON with only postalCode leaves -2 and takes the reflective path.
        return if (mask0 == 0xfffffff8.toInt()) {
            ReportedAddressInfo(
                zipcode,
                houseNumber,
                houseNumberPostfix
            )
        } else {
            // The default-argument constructor takes the three values plus the int mask and a
            // marker argument, passed here as null.
            val localConstructor: Constructor<ReportedAddressInfo> =
                this.constructorRef ?: ReportedAddressInfo::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                zipcode,
                houseNumber,
                houseNumberPostfix,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReportedAddressInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names are written even for null values; whether a null pair appears depends on the
        // writer's serializeNulls setting.
        writer.name("postalCode")
        nullableStringAdapter.toJson(writer, value_.zipcode)
        writer.name("houseNumber")
        nullableStringAdapter.toJson(writer, value_.houseNumber)
        writer.name("houseNumberPostfix")
        nullableStringAdapter.toJson(writer, value_.houseNumberPostfix)
        writer.endObject()
    }
}
