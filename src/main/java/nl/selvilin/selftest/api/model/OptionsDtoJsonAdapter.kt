/*
 * Converts OptionsDto to and from JSON, using a bitmask to track which defaulted properties
 * actually appeared. When both score and skipToNextModule are present, it calls the normal
 * constructor. Otherwise it looks up, caches and invokes Kotlin's defaults constructor, so the
 * data class's own default values apply. Writing emits all four keys in a fixed order.
 */
package nl.selvilin.selftest.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OptionsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OptionsDto>() {
    private val options = JsonReader.Options.of(
        "code",
        "title",
        "score",
        "skipToNextModule",
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "code",
    )

    private val nullableIntAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "score",
    )

    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(),
        "skipEnabled",
    )

    @Volatile
    private var constructorRef: Constructor<OptionsDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(OptionsDto)"

    @Suppress("MagicNumber")
    override fun fromJson(reader: JsonReader): OptionsDto {
        var code: String? = null
        var title: String? = null
        var score: Int? = null
        var skipEnabled: Boolean? = null
        // Each set bit means the matching constructor parameter should take its default; -1 starts
        // with every bit set.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "code",
                    "code",
                    reader,
                )

                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title",
                    "title",
                    reader,
                )

                2 -> {
                    score = nullableIntAdapter.fromJson(reader)
                    // Clears bit 2 (value 4), the score parameter's position, even when the JSON
                    // value is null, because the key was present.
                    mask = mask and -5
                }

                3 -> {
                    skipEnabled = nullableBooleanAdapter.fromJson(reader)
                    // Clears bit 3 (value 8) for skipEnabled, the fourth parameter.
                    mask = mask and -9
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -13 is -1 with bits 4 and 8 cleared, meaning both optional keys appeared, so the
        // defaults constructor is not needed.
        if (mask == -13) {
            return OptionsDto(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                score = score,
                skipEnabled = skipEnabled,
            )
        }

        // The parameter list mirrors the constructor Kotlin adds for default arguments: the four
        // properties, then an int mask and a marker argument passed as null.
        val constructor = constructorRef
            ?: OptionsDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Integer::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
                .also { constructorRef = it }
        // If only skipToNextModule appears, mask is -9, so bit 2 stays set and score takes its
        // declared default rather than the null local passed here.
        return constructor.newInstance(
            code ?: throw Util.missingProperty("code", "code", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            score,
            skipEnabled,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: OptionsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("score")
        nullableIntAdapter.toJson(writer, value_.score)

        writer.name("skipToNextModule")
        nullableBooleanAdapter.toJson(writer, value_.skipEnabled)

        writer.endObject()
    }
}
