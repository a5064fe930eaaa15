/*
 * Models a free-text triage step that is passed between Android components as a Parcelable. It is
 * created from a TriageQuestion through newInstance or rebuilt from a parcel through CREATOR.
 * Serialization is positional: writeToParcel and createFromParcel must list id, title,
 * description, the two flags, imageUrls, extra and the answer in the same sequence, or every later
 * field is read from the wrong offset. The nested Answer holds the user's text and reports the
 * DESCRIPTIVE answer type.
 */
package nl.selvilin.ui.triage.questionnaire.stepmodels

import android.os.Parcel
import android.os.Parcelable
import nl.selvilin.domain.model.triage.DomainTriageQuestionType
import nl.selvilin.ui.triage.model.TriageQuestion

class MultiLineQuestionStep(
    override val id: String,
    override val title: String?,
    override val description: String?,
    override val isOptional: Boolean,
    val isUncertainAllowed: Boolean,
    override val imageUrls: List<String> = listOf(),
    override val extra: Parcelable? = null,
    val previousSelectedAnswer: Answer?,
) : TriageStep, Parcelable {

    companion object {
        /**
         * isOptional inverts isRequired; imageUrls always has exactly one entry, the question's
         * imageUrl.
         */
        fun newInstance(
            triageQuestion: TriageQuestion,
            answer: Answer?,
        ): MultiLineQuestionStep = MultiLineQuestionStep(
            id = triageQuestion.questionId,
            title = triageQuestion.title,
            description = triageQuestion.description,
            isOptional = !triageQuestion.isRequired,
            isUncertainAllowed = triageQuestion.isUncertainAllowed,
            imageUrls = listOf(triageQuestion.imageUrl),
            previousSelectedAnswer = answer,
        )

        @JvmField
        val CREATOR: Parcelable.Creator<MultiLineQuestionStep> = object : Parcelable.Creator<MultiLineQuestionStep> {
            // Mirrors writeToParcel field by field; id and imageUrls are unwrapped with !!, so a
            // parcel that lacks them throws instead of producing a step.
            override fun createFromParcel(parcel: Parcel) = MultiLineQuestionStep(
                id = parcel.readString()!!,
                title = parcel.readString(),
                description = parcel.readString(),
                isOptional = parcel.readInt() != 0,
                isUncertainAllowed = parcel.readInt() != 0,
                imageUrls = parcel.createStringArrayList()!!,
                extra = parcel.readParcelable(MultiLineQuestionStep::class.java.classLoader),
                previousSelectedAnswer = if (parcel.readInt() != 0) Answer.CREATOR.createFromParcel(parcel) else null,
            )

            override fun newArray(size: Int): Array<MultiLineQuestionStep?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeInt(if (isOptional) 1 else 0)
        dest.writeInt(if (isUncertainAllowed) 1 else 0)
        dest.writeStringList(imageUrls)
        dest.writeParcelable(extra, flags)
        // A 1 or 0 flag precedes the optional answer; for example, Answer with the text "pain"
        // writes 1 and then that string, while a null answer writes only 0.
        previousSelectedAnswer?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    /**
     * Wraps the entered text; answer exposes answerText directly, and the parcel stores it as one
     * non-null string.
     */
    data class Answer(
        val answerText: String,
    ) : TriageStepAnswer, Parcelable {

        override val answer: String
            get() = answerText

        override val type: String
            get() = DomainTriageQuestionType.DESCRIPTIVE.answerType

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(answerText)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Answer> = object : Parcelable.Creator<Answer> {
                // The !! relies on writeToParcel always having stored a non-null answerText.
                override fun createFromParcel(parcel: Parcel) = Answer(parcel.readString()!!)

                override fun newArray(size: Int): Array<Answer?> = arrayOfNulls(size)
            }
        }
    }
}
