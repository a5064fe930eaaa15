/*
 * Models a triage step where the user picks from the TriageAnswer choices of a question, and
 * passes it between Android components as a Parcelable. Unlike a plain step, it also parcels the
 * list of choices as a count followed by each TriageAnswer record. It also parcels the selected
 * indices, stored as a count followed by ints. Reader and writer walk the fields in the same
 * order, so any list whose count is written wrong shifts every field after it. The nested Answer
 * reports the MULTI_SELECTION answer type.
 */
package nl.selvilin.ui.triage.questionnaire.stepmodels

import android.os.Parcel
import android.os.Parcelable
import nl.selvilin.domain.model.triage.DomainTriageQuestionType
import nl.selvilin.ui.triage.model.TriageAnswer
import nl.selvilin.ui.triage.model.TriageQuestion

class MultipleChoiceStep(
    override val id: String,
    override val title: String?,
    override val description: String?,
    override val isOptional: Boolean,
    val isUncertainAllowed: Boolean,
    val answers: List<TriageAnswer>,
    override val imageUrls: List<String> = listOf(),
    override val extra: Parcelable? = null,
    val previousSelectedAnswer: Answer?,
) : TriageStep, Parcelable {

    companion object {

        /**
         * isOptional inverts isRequired, answers passes through the question's choice list, and
         * imageUrls always holds exactly one entry, the question's imageUrl.
         */
        fun newInstance(
            triageQuestion: TriageQuestion,
            answer: Answer?,
        ): MultipleChoiceStep = MultipleChoiceStep(
            id = triageQuestion.questionId,
            title = triageQuestion.title,
            description = triageQuestion.description,
            isOptional = !triageQuestion.isRequired,
            isUncertainAllowed = triageQuestion.isUncertainAllowed,
            answers = triageQuestion.answers,
            imageUrls = listOf(triageQuestion.imageUrl),
            previousSelectedAnswer = answer,
        )

        @JvmField
        val CREATOR: Parcelable.Creator<MultipleChoiceStep> = object : Parcelable.Creator<MultipleChoiceStep> {
            override fun createFromParcel(parcel: Parcel) = MultipleChoiceStep(
                id = parcel.readString()!!,
                title = parcel.readString(),
                description = parcel.readString(),
                isOptional = parcel.readInt() != 0,
                isUncertainAllowed = parcel.readInt() != 0,
                answers = mutableListOf<TriageAnswer>().also { list ->
                    repeat(parcel.readInt()) { list += TriageAnswer.CREATOR.createFromParcel(parcel) }
                },
                imageUrls = parcel.createStringArrayList()!!,
                extra = parcel.readParcelable(MultipleChoiceStep::class.java.classLoader),
                previousSelectedAnswer = if (parcel.readInt() != 0) Answer.CREATOR.createFromParcel(parcel) else null,
            )

            override fun newArray(size: Int): Array<MultipleChoiceStep?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeInt(if (isOptional) 1 else 0)
        dest.writeInt(if (isUncertainAllowed) 1 else 0)
        // The count goes before the elements because the reader has no other way to know where the
        // choice list ends.
        dest.writeInt(answers.size)
        answers.forEach { it.writeToParcel(dest, flags) }
        dest.writeStringList(imageUrls)
        dest.writeParcelable(extra, flags)
        // The answer is optional, so a 1 flag followed by the payload, or a lone 0, tells
        // createFromParcel whether to read it.
        previousSelectedAnswer?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    /**
     * Selections are typed as nullable Ints, but only non-null entries can be written to a parcel,
     * and a read-back Answer never contains null.
     */
    data class Answer(
        val selectedAnswers: List<Int?>,
    ) : TriageStepAnswer, Parcelable {

        override val answer: List<Int?>
            get() = selectedAnswers

        override val type: String
            get() = DomainTriageQuestionType.MULTI_SELECTION.answerType

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(selectedAnswers.size)
            // Each entry is unwrapped with !!, so a null in selectedAnswers throws here; [2, 5] is
            // written as 2, 2, 5.
            selectedAnswers.forEach { dest.writeInt(it!!) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Answer> = object : Parcelable.Creator<Answer> {
                // Reads the count and then that many ints, so the parcel sequence 2, 2, 5 becomes
                // [2, 5], and a count of 0 gives an empty list.
                override fun createFromParcel(parcel: Parcel) = Answer(
                    selectedAnswers = mutableListOf<Int>().also { list ->
                        repeat(parcel.readInt()) { list += parcel.readInt() }
                    }
                )

                override fun newArray(size: Int): Array<Answer?> = arrayOfNulls(size)
            }
        }
    }
}
