/*
 * Converts TriageNextQuestionDto to and from JSON with Moshi, using one delegate adapter per
 * property that is obtained from the Moshi instance when the adapter is built. fromJson matches
 * each key against a fixed option list, so the JSON names nextQuestion and nextAnswer fill
 * question and previousAnswer, and it records in a bit mask whether isGoBackAllowed was present.
 * If every value was read, it calls the primary constructor directly. Otherwise it uses a
 * default-argument constructor that it finds by reflection and caches in constructorRef. toJson
 * writes the same seven names back in a fixed order.
 */
package nl.selvilin.api.model.triage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TriageNextQuestionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TriageNextQuestionDto>() {

    /**
     * The indices 0 to 6 of these names are the branch numbers in fromJson's when, so the order
     * here must stay in step with those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nextQuestion", "progress",
            "action", "urgency", "nextAnswer", "isGoBackAllowed", "popup")

    private val nullableTriageQuestionDtoAdapter: JsonAdapter<TriageQuestionDto?> = moshi
            .adapter(TriageQuestionDto::class.java, emptySet(), "question")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "progress")

    private val nullableTriageActionTypeAdapter: JsonAdapter<TriageActionType?> = moshi
            .adapter(TriageActionType::class.java, emptySet(), "action")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "urgency")

    private val nullableTriagePreviousAnswerDtoAdapter: JsonAdapter<TriagePreviousAnswerDto?> =
            moshi.adapter(TriagePreviousAnswerDto::class.java, emptySet(), "previousAnswer")

    /**
     * This Boolean adapter is non-null, so fromJson rejects a JSON null for isGoBackAllowed
     * instead of storing it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isGoBackAllowed")

    private val nullableGenericDialogDtoAdapter: JsonAdapter<GenericDialogDto?> =
            moshi.adapter(GenericDialogDto::class.java, emptySet(), "popup")

    @Volatile
    private var constructorRef: Constructor<TriageNextQuestionDto>? = null

    override fun toString(): String {
        // The capacity of 43 is the exact length: 21 characters of prefix, 21 of the class name
        // and the closing parenthesis.
        return buildString(43) {
            append("GeneratedJsonAdapter(")
            append("TriageNextQuestionDto")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): TriageNextQuestionDto {

        var question: TriageQuestionDto? = null
        var progress: Double? = null
        var action: TriageActionType? = null
        var urgency: Int? = null
        var previousAnswer: TriagePreviousAnswerDto? = null
        // When the key is absent, this false is only a placeholder, because the set mask bit makes
        // the constructor use its own default.
        var isGoBackAllowed = false
        var popup: GenericDialogDto? = null

        // bits still set mark parameters that fall back to their default value
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name that is not in options; that key and its whole
            // value are skipped, so unknown fields are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // For the nullable properties, a JSON null and an absent key both leave the value
                // null.
                0 -> question = nullableTriageQuestionDtoAdapter.fromJson(reader)
                1 -> progress = nullableDoubleAdapter.fromJson(reader)
                2 -> action = nullableTriageActionTypeAdapter.fromJson(reader)
                3 -> urgency = nullableIntAdapter.fromJson(reader)
                4 -> previousAnswer = nullableTriagePreviousAnswerDtoAdapter.fromJson(reader)
                5 -> {
                    // An explicit null throws a JsonDataException that names the property and the
                    // reader's path.
                    isGoBackAllowed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isGoBackAllowed",
                            "isGoBackAllowed", reader)
                    // Clears bit 5 (0x20), which belongs to the sixth constructor parameter, to
                    // record that isGoBackAllowed was supplied.
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> popup = nullableGenericDialogDtoAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // -1 with bit 5 cleared is 0xffffffdf, so equality means every value is known and no
        // reflection is needed.
        return if (mask == 0xffffffdf.toInt()) {
            TriageNextQuestionDto(
                    question = question,
                    progress = progress,
                    action = action,
                    urgency = urgency,
                    previousAnswer = previousAnswer,
                    isGoBackAllowed = isGoBackAllowed,
                    popup = popup
            )
        } else {

            // Example: JSON without isGoBackAllowed leaves mask at -1, so this constructor
            // receives the seven values, mask -1 and a null marker, and the still-set bit 5 makes
            // it apply the default.
            val localConstructor: Constructor<TriageNextQuestionDto> = constructorRef
                    ?: TriageNextQuestionDto::class.java.getDeclaredConstructor(TriageQuestionDto::class.java,
                            Double::class.javaObjectType, TriageActionType::class.java, Int::class.javaObjectType,
                            TriagePreviousAnswerDto::class.java, Boolean::class.javaPrimitiveType,
                            GenericDialogDto::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(question, progress, action, urgency, previousAnswer, isGoBackAllowed, popup,
                    mask, null)
        }
    }

    /**
     * Writes all seven keys in the same order on every call and hands null properties to the
     * nullable adapters; it refuses a null object.
     */
    override fun toJson(writer: JsonWriter, value_: TriageNextQuestionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nextQuestion")
        nullableTriageQuestionDtoAdapter.toJson(writer, value_.question)
        writer.name("progress")
        nullableDoubleAdapter.toJson(writer, value_.progress)
        writer.name("action")
        nullableTriageActionTypeAdapter.toJson(writer, value_.action)
        writer.name("urgency")
        nullableIntAdapter.toJson(writer, value_.urgency)
        writer.name("nextAnswer")
        nullableTriagePreviousAnswerDtoAdapter.toJson(writer, value_.previousAnswer)
        writer.name("isGoBackAllowed")
        booleanAdapter.toJson(writer, value_.isGoBackAllowed)
        writer.name("popup")
        nullableGenericDialogDtoAdapter.toJson(writer, value_.popup)
        writer.endObject()
    }
}
