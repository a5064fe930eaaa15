/*
 * Converts TriagePreviousAnswerDto to and from JSON objects with Moshi. Each property is handled
 * by a per-type adapter that is built once from the supplied Moshi instance. Reading walks the
 * object key by key and matches each name against a fixed option list. An int bitmask records
 * which optional properties were present, and the object is then built either through the plain
 * constructor or through a cached reflective constructor that fills in Kotlin defaults. Writing
 * emits the same five keys in a fixed order.
 */
package nl.selvilin.api.model.triage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TriagePreviousAnswerDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TriagePreviousAnswerDto>() {
    /**
     * selectName returns the index of a key in this list, and those indexes 0 to 4 drive the when
     * branches in fromJson; the JSON key "imageIds" feeds the images property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("questionId",
        "type", "answer", "imageIds", "description")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "questionId")

    private val triageQuestionTypeAdapter: JsonAdapter<TriageQuestionType> =
        moshi.adapter(TriageQuestionType::class.java, emptySet(), "type")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java,
        emptySet(), "answer")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "images")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "description")

    /**
     * Caches the constructor that takes a mask. The field is read once into a local, so concurrent
     * callers can at worst repeat the reflection and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<TriagePreviousAnswerDto>? = null

    /**
     * The capacity of 45 is the exact length of the resulting text: 21 + 23 + 1 characters.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("TriagePreviousAnswerDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TriagePreviousAnswerDto {
        var questionId: String? = null
        var type: TriageQuestionType? = null
        var answer: Any? = null
        var images: List<String>? = null
        var description: String? = null
        // Starts with all bits set. Bit n stands for constructor parameter n and stays set while
        // that property is absent, which tells the constructor to use the parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped along with their values; a repeated known key overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    questionId = stringAdapter.fromJson(reader)
                    // A key that is present but holds null fails here, and the error names both
                    // the property and its JSON key.
                    if (questionId == null) {
                        throw Util.unexpectedNull("questionId", "questionId", reader)
                    }
                }
                1 -> {
                    type = triageQuestionTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                2 -> {
                    answer = nullableAnyAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is an explicit null, so that
                    // null replaces the default.
                    mask = mask and (0x4.inv())
                }
                3 -> {
                    images = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and (0x8.inv())
                }
                4 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x10.inv())
                }
            }
        }
        reader.endObject()
        // -29 is -1 with bits 0x4, 0x8 and 0x10 cleared, so it holds only when answer, imageIds
        // and description all appeared. For example, without description the mask is -13 and the
        // reflective branch runs.
        if (mask == -29) {
            // Absent required keys are detected only after the whole object has been consumed.
            if (questionId == null) {
                throw Util.missingProperty("questionId", "questionId", reader)
            }
            if (type == null) {
                throw Util.missingProperty("type", "type", reader)
            }
            return TriagePreviousAnswerDto(
                questionId = questionId,
                type = type,
                answer = answer,
                images = images,
                description = description
            )
        } else {
            val localConstructor = this.constructorRef
            val constructorToUse: Constructor<TriagePreviousAnswerDto> =
                localConstructor ?: TriagePreviousAnswerDto::class.java.getDeclaredConstructor(
                    String::class.java, TriageQuestionType::class.java, Any::class.java,
                    List::class.java, String::class.java, Int::class.javaPrimitiveType,
                    com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            if (questionId == null) {
                throw Util.missingProperty("questionId", "questionId", reader)
            }
            if (type == null) {
                throw Util.missingProperty("type", "type", reader)
            }
            // The trailing null fills the marker parameter, and the mask tells the constructor
            // which of the last three arguments to replace with their defaults.
            return constructorToUse.newInstance(questionId, type, answer, images, description, mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TriagePreviousAnswerDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("questionId")
        stringAdapter.toJson(writer, value_.questionId)
        writer.name("type")
        triageQuestionTypeAdapter.toJson(writer, value_.type)
        // Whether a null answer, imageIds or description produces a key at all depends on the
        // writer's serializeNulls setting.
        writer.name("answer")
        nullableAnyAdapter.toJson(writer, value_.answer)
        writer.name("imageIds")
        nullableListOfStringAdapter.toJson(writer, value_.images)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
