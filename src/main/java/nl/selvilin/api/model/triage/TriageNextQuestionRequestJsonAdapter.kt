/*
 * Converts TriageNextQuestionRequest to and from JSON with Moshi; questionId and type share one
 * String adapter. fromJson matches keys against a fixed option list, skips unknown ones, and
 * clears a mask bit for each of answer, imageIds and description that appears. questionId and type
 * are required, so an explicit null or a missing key throws. When all three optional keys were
 * read, the primary constructor is called directly; otherwise a cached default-argument
 * constructor receives the mask.
 */
package nl.selvilin.api.model.triage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TriageNextQuestionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TriageNextQuestionRequest>() {

    /**
     * Indices 0 to 4 match the when branches in fromJson, and the JSON key imageIds maps to the
     * images property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("questionId", "type", "answer",
            "imageIds", "description")

    private val stringAdapter: JsonAdapter<String> = moshi
            .adapter(String::class.java, emptySet(), "questionId")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi
            .adapter(Any::class.java, emptySet(), "answer")

    /**
     * Types.newParameterizedType builds List<String> so that Moshi sees the String element type,
     * not a raw List.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "images")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi
            .adapter(String::class.java, emptySet(), "description")

    @Volatile
    private var constructorRef: Constructor<TriageNextQuestionRequest>? = null

    override fun toString(): String {
        // The capacity of 47 is 21 characters of prefix, 25 of the class name and 1 parenthesis.
        return buildString(47) {
            append("GeneratedJsonAdapter(")
            append("TriageNextQuestionRequest")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): TriageNextQuestionRequest {

        var questionId: String? = null
        var type: String? = null
        var answer: Any? = null
        var images: List<String>? = null
        var description: String? = null

        // bits still set mark parameters that fall back to their default value
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null questionId throws here; an absent one is caught later by
                    // missingProperty.
                    questionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionId",
                            "questionId", reader)
                }
                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                2 -> {
                    answer = nullableAnyAdapter.fromJson(reader)
                    // Clears bit 2 (0x4), the third parameter; images and description clear bits 3
                    // (0x8) and 4 (0x10) in the same way.
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    images = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()

        // -1 with bits 2, 3 and 4 cleared is 0xffffffe3; for example, a body with answer and
        // imageIds but no description gives 0xffffffe7 and takes the reflective branch.
        return if (mask == 0xffffffe3.toInt()) {
            TriageNextQuestionRequest(
                    questionId = questionId ?: throw Util.missingProperty("questionId", "questionId", reader),
                    type = type ?: throw Util.missingProperty("type", "type", reader),
                    answer = answer,
                    images = images,
                    description = description
            )
        } else {

            // This constructor takes the five values plus an int mask and a marker, and each set
            // bit makes it use that parameter's declared default.
            val localConstructor: Constructor<TriageNextQuestionRequest> = constructorRef
                    ?: TriageNextQuestionRequest::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Any::class.java, List::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            // The required values are checked before newInstance, so a missing questionId or type
            // throws in both branches.
            localConstructor.newInstance(questionId ?: throw Util.missingProperty("questionId", "questionId",
                    reader), type ?: throw Util.missingProperty("type", "type", reader), answer, images, description,
                    mask, null)
        }
    }

    /**
     * Always writes all five keys, optional nulls included; answer goes through the adapter Moshi
     * supplied for Any, which writes according to the value's runtime type.
     */
    override fun toJson(writer: JsonWriter, value_: TriageNextQuestionRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("questionId")
        stringAdapter.toJson(writer, value_.questionId)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("answer")
        nullableAnyAdapter.toJson(writer, value_.answer)
        writer.name("imageIds")
        nullableListOfStringAdapter.toJson(writer, value_.images)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
