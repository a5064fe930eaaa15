/*
 * Converts StartTriageResponse to and from JSON. fromJson walks the object's names and matches
 * each against a fixed name table. It hands each value to a per-field adapter that Moshi supplies
 * at construction, then builds the response once the object closes. toJson writes every field name
 * in a fixed order and lets each field adapter write the value.
 */
package nl.selvilin.api.model.triage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nl.selvilin.api.model.chat.ConversationDto

class StartTriageResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StartTriageResponse>() {

    /**
     * fromJson's when branches rely on this order: selectName returns 0 for question through 4 for
     * popup, and -1 for any name not listed.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "question",
            "triageStatus",
            "conversation",
            "isGoBackAllowed",
            "popup"
        )

    private val nullableTriageQuestionDtoAdapter: JsonAdapter<TriageQuestionDto?> =
        moshi.adapter(
            TriageQuestionDto::class.java,
            emptySet(),
            "question"
        )

    private val triageStateAdapter: JsonAdapter<TriageState> =
        moshi.adapter(TriageState::class.java, emptySet(), "state")

    private val nullableConversationDtoAdapter: JsonAdapter<ConversationDto?> =
        moshi.adapter(
            ConversationDto::class.java,
            emptySet(),
            "conversation"
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isGoBackAllowed")

    private val nullableGenericDialogDtoAdapter: JsonAdapter<GenericDialogDto?> =
        moshi.adapter(GenericDialogDto::class.java, emptySet(), "popup")


    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("StartTriageResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): StartTriageResponse {
        var question: TriageQuestionDto? = null
        var state: TriageState? = null
        var conversation: ConversationDto? = null
        // This starts at false rather than null, so a missing isGoBackAllowed yields false, while
        // an explicit JSON null still throws in branch 3.
        var isGoBackAllowed = false
        var popup: GenericDialogDto? = null

        reader.beginObject()
        // Each branch simply assigns, so a repeated key keeps its last value:
        // {"triageStatus":A,"triageStatus":B} yields state B.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> question = nullableTriageQuestionDtoAdapter.fromJson(reader)

                // A null triageStatus fails here at once; a missing one is caught only after the
                // loop, when state is still null.
                1 -> state = triageStateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("state", "triageStatus", reader)

                2 -> conversation = nullableConversationDtoAdapter.fromJson(reader)

                3 -> isGoBackAllowed = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isGoBackAllowed", "isGoBackAllowed", reader)

                4 -> popup = nullableGenericDialogDtoAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips must run, or the reader is left positioned on the unknown value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StartTriageResponse(
            question = question,
            state = state
                ?: throw Util.missingProperty("state", "triageStatus", reader),
            conversation = conversation,
            isGoBackAllowed = isGoBackAllowed,
            popup = popup
        )
    }

    /**
     * A null response throws instead of producing JSON null; wrapping this adapter with nullSafe()
     * is what allows null to be written.
     */
    override fun toJson(writer: JsonWriter, value_: StartTriageResponse?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("question")
        nullableTriageQuestionDtoAdapter.toJson(writer, value_.question)
        writer.name("triageStatus")
        triageStateAdapter.toJson(writer, value_.state)
        writer.name("conversation")
        nullableConversationDtoAdapter.toJson(writer, value_.conversation)
        writer.name("isGoBackAllowed")
        booleanAdapter.toJson(writer, value_.isGoBackAllowed)
        writer.name("popup")
        nullableGenericDialogDtoAdapter.toJson(writer, value_.popup)
        writer.endObject()
    }
}
