/*
 * Converts TriageQuestionDto to and from JSON objects with Moshi, using one adapter per property
 * type. Reading consumes the object key by key and rejects null for every property except
 * metadata. It tracks in a bitmask whether metadata appeared, and then builds the object directly
 * or through a cached reflective constructor that applies the metadata default. Writing emits all
 * nine keys in the order of the option list, using the same JSON names that reading accepts.
 */
package nl.selvilin.api.model.triage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TriageQuestionDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TriageQuestionDto>() {
    /**
     * The index of each name in this list selects a branch in fromJson, so this order and the when
     * cases must stay aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("questionId", "title",
        "description", "image", "questionType", "isRequired", "isUncertainAllowed", "answers",
        "metadata")

    /**
     * One String adapter serves all four required text properties. The name passed to
     * moshi.adapter is used by Moshi only to describe lookup failures.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val triageQuestionTypeAdapter: JsonAdapter<TriageQuestionType> =
        moshi.adapter(TriageQuestionType::class.java, emptySet(), "questionType")

    /**
     * Built from the primitive boolean type, this adapter serves both isRequired and
     * isUncertainAllowed.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isRequired")

    private val listOfTriageAnswerDtoAdapter: JsonAdapter<List<TriageAnswerDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TriageAnswerDto::class.java),
            emptySet(), "answers")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "metadata")

    /**
     * Caches the constructor that takes a mask after the first reflective lookup. Racing callers
     * can only store an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<TriageQuestionDto>? = null

    /**
     * The capacity of 39 equals the length of the built text: 21 + 17 + 1 characters.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("TriageQuestionDto").append(')') }

    override fun fromJson(reader: JsonReader): TriageQuestionDto {
        var id: String? = null
        var title: String? = null
        var description: String? = null
        var image: String? = null
        var questionType: TriageQuestionType? = null
        var isRequired: Boolean? = null
        var isUncertainAllowed: Boolean? = null
        var answers: List<TriageAnswerDto>? = null
        var metadata: String? = null
        // Only bit 0x100, which stands for metadata at parameter index 8, is ever cleared, because
        // no other parameter has a default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys that are not in options are skipped with their values. When a key repeats, the
            // last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A JSON null for a required value throws at once. The error reports the
                    // property name "id" alongside the JSON key "questionId".
                    if (id == null) {
                        throw Util.unexpectedNull("id", "questionId", reader)
                    }
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                2 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }
                3 -> {
                    image = stringAdapter.fromJson(reader)
                    if (image == null) {
                        throw Util.unexpectedNull("image", "image", reader)
                    }
                }
                4 -> {
                    questionType = triageQuestionTypeAdapter.fromJson(reader)
                    if (questionType == null) {
                        throw Util.unexpectedNull("questionType", "questionType", reader)
                    }
                }
                5 -> {
                    isRequired = booleanAdapter.fromJson(reader)
                    if (isRequired == null) {
                        throw Util.unexpectedNull("isRequired", "isRequired", reader)
                    }
                }
                6 -> {
                    isUncertainAllowed = booleanAdapter.fromJson(reader)
                    if (isUncertainAllowed == null) {
                        throw Util.unexpectedNull("isUncertainAllowed", "isUncertainAllowed",
                            reader)
                    }
                }
                7 -> {
                    answers = listOfTriageAnswerDtoAdapter.fromJson(reader)
                    // An empty array is accepted; only a null value is rejected.
                    if (answers == null) {
                        throw Util.unexpectedNull("answers", "answers", reader)
                    }
                }
                8 -> {
                    metadata = nullableStringAdapter.fromJson(reader)
                    // An explicit null still clears the bit, so the stored null is passed through
                    // instead of the default.
                    mask = mask and (0x100.inv())
                }
            }
        }
        reader.endObject()

        // -0x101 is -1 with only 0x100 cleared, meaning the metadata key was present, even if its
        // value was null. When the key is missing, the mask stays -1 and the else branch lets the
        // default null apply.
        return if (mask == -0x101) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            TriageQuestionDto(
                id = id ?: throw Util.missingProperty("id", "questionId", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description ?: throw Util.missingProperty("description",
                    "description", reader),
                image = image ?: throw Util.missingProperty("image", "image", reader),
                questionType = questionType ?: throw Util.missingProperty("questionType",
                    "questionType", reader),
                isRequired = isRequired ?: throw Util.missingProperty("isRequired", "isRequired",
                    reader),
                isUncertainAllowed = isUncertainAllowed
                    ?: throw Util.missingProperty("isUncertainAllowed", "isUncertainAllowed",
                        reader),
                answers = answers ?: throw Util.missingProperty("answers", "answers", reader),
                metadata = metadata
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            run {
                // The lookup uses the full parameter list: the nine property types, then the int
                // mask and the marker type. The lookup runs only while the cache is empty.
                val localConstructor = this.constructorRef
                    ?: TriageQuestionDto::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, TriageQuestionType::class.java,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        List::class.java, String::class.java, Int::class.javaPrimitiveType,
                        com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
                // Arguments are checked in parameter order, so the first absent required key is
                // the one that gets reported. The mask keeps bit 0x100 set, and the final null
                // fills the marker parameter.
                localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "questionId", reader),
                    title ?: throw Util.missingProperty("title", "title", reader),
                    description ?: throw Util.missingProperty("description", "description", reader),
                    image ?: throw Util.missingProperty("image", "image", reader),
                    questionType ?: throw Util.missingProperty("questionType", "questionType",
                        reader),
                    isRequired ?: throw Util.missingProperty("isRequired", "isRequired", reader),
                    isUncertainAllowed ?: throw Util.missingProperty("isUncertainAllowed",
                        "isUncertainAllowed", reader),
                    answers ?: throw Util.missingProperty("answers", "answers", reader),
                    metadata,
                    mask,
                    null
                )
            }
        }
    }

    /**
     * A null value is refused instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: TriageQuestionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // id is written back under "questionId", which mirrors the name that fromJson matches.
        writer.name("questionId")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("questionType")
        triageQuestionTypeAdapter.toJson(writer, value_.questionType)
        writer.name("isRequired")
        booleanAdapter.toJson(writer, value_.isRequired)
        writer.name("isUncertainAllowed")
        booleanAdapter.toJson(writer, value_.isUncertainAllowed)
        writer.name("answers")
        listOfTriageAnswerDtoAdapter.toJson(writer, value_.answers)
        // Whether a null metadata value produces a key depends on the writer's serializeNulls
        // setting. Reading the object back yields null for metadata either way.
        writer.name("metadata")
        nullableStringAdapter.toJson(writer, value_.metadata)
        writer.endObject()
    }
}
