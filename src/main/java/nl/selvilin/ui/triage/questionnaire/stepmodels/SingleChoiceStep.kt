/*
 * Models a triage question answered by picking one entry from a list, and writes it to and
 * rebuilds it from an Android Parcel. newInstance builds a step from a TriageQuestion plus any
 * earlier choice. writeToParcel and CREATOR.createFromParcel must walk the fields in the same
 * order, since a Parcel stores no field names. The nested Answer keeps the chosen value as one
 * Int.
 */
package nl.selvilin.ui.triage.questionnaire.stepmodels

import android.os.Parcel
import android.os.Parcelable

import nl.selvilin.domain.model.triage.DomainTriageQuestionType
import nl.selvilin.ui.triage.model.TriageAnswer
import nl.selvilin.ui.triage.model.TriageQuestion

class SingleChoiceStep(
    override val id: String,
    override val title: String,
    override val description: String,
    override val isOptional: Boolean,
    val isUncertainAllowed: Boolean,
    val answers: List<TriageAnswer>,
    override val imageUrls: List<String> = emptyList(),
    override val extra: Parcelable? = null,
    val previousSelectedAnswer: Answer?
) : TriageStep {

    data class Answer(val selectedAnswers: Int) : TriageStepAnswer {
        override val answer: Int
            get() = selectedAnswers
        override val type: String
            get() = DomainTriageQuestionType.SINGLE_SELECTION.answerType

        override fun describeContents(): Int = 0
        /**
         * Writes only the Int, with no null marker or type header. The outer writeToParcel writes
         * the presence flag, and the reader calls Answer.CREATOR directly.
         */
        override fun writeToParcel(parcel: Parcel, flag: Int) {
            parcel.writeInt(selectedAnswers)
        }

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<Answer> {
                override fun createFromParcel(parcel: Parcel): Answer =
                    Answer(parcel.readInt())

                override fun newArray(size: Int): Array<Answer?> =
                    arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0
    /**
     * This order is the wire format. For example, a step with two answers and no earlier choice
     * writes three strings, two 1-or-0 flags, the count 2, two answer bodies, the image list,
     * extra, and then 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeInt(if (isOptional) 1 else 0)
        dest.writeInt(if (isUncertainAllowed) 1 else 0)
        dest.writeInt(answers.size)
        // Answers carry no class name, so the reader calls TriageAnswer.CREATOR directly, once for
        // each counted entry.
        answers.forEach { it.writeToParcel(dest, flags) }
        dest.writeStringList(imageUrls)
        dest.writeParcelable(extra, flags)
        if (previousSelectedAnswer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            previousSelectedAnswer.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SingleChoiceStep> {
            override fun createFromParcel(parcel: Parcel): SingleChoiceStep =
                SingleChoiceStep(
                    id = parcel.readString()!!,
                    title = parcel.readString()!!,
                    description = parcel.readString()!!,
                    isOptional = parcel.readInt() != 0,
                    isUncertainAllowed = parcel.readInt() != 0,
                    // Count followed by each answer, as written in writeToParcel
                    answers = List(parcel.readInt()) { TriageAnswer.CREATOR.createFromParcel(parcel) },
                    imageUrls = parcel.createStringArrayList()!!,
                    extra = parcel.readParcelable(SingleChoiceStep::class.java.classLoader),
                    previousSelectedAnswer = if (parcel.readInt() == 0) null else Answer.CREATOR.createFromParcel(parcel)
                )

            override fun newArray(size: Int): Array<SingleChoiceStep?> =
                arrayOfNulls(size)
        }

        /**
         * isOptional is the negation of isRequired, imageUrls becomes a one-element list holding
         * the question's imageUrl, and extra is always null.
         */
        fun newInstance(triageQuestion: TriageQuestion, answer: Answer?) = SingleChoiceStep(
            triageQuestion.questionId,
            triageQuestion.title,
            triageQuestion.description,
            !triageQuestion.isRequired,
            triageQuestion.isUncertainAllowed,
            triageQuestion.answers,
            listOf(triageQuestion.imageUrl),
            null,
            answer
        )
    }
}
