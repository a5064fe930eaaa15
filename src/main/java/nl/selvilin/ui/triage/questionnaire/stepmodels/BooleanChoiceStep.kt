/*
 * Models a yes/no triage question step and carries it, with any earlier selection, across Android
 * Parcels. newInstance builds the step from a TriageQuestion. writeToParcel flattens its fields in
 * a fixed order, and Creator.createFromParcel reads them back in that same order, so the two
 * methods must change together. The nested Answer holds the selection as a single Int and parcels
 * only that value.
 */
package nl.selvilin.ui.triage.questionnaire.stepmodels

import android.os.Parcel
import android.os.Parcelable
import nl.selvilin.domain.model.triage.DomainTriageQuestionType
import nl.selvilin.ui.triage.model.TriageAnswer
import nl.selvilin.ui.triage.model.TriageQuestion

class BooleanChoiceStep(
    override val id: String,
    override val title: String?,
    override val description: String?,
    override val isOptional: Boolean,
    val isUncertainAllowed: Boolean,
    val answers: List<TriageAnswer>,
    override val imageUrls: List<String> = emptyList(),
    override val extra: Parcelable? = null,
    val previousSelectedAnswer: Answer?
) : TriageStep {

    /**
     * Exposes the stored Int as the answer and tags it with the BOOLEAN question type's
     * answerType, so callers can handle it through TriageStepAnswer like any other step answer.
     */
    data class Answer(val selectedAnswers: Int) : TriageStepAnswer {

        override val type: String
            get() = DomainTriageQuestionType.BOOLEAN.answerType

        override val answer: Int
            get() = selectedAnswers

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(selectedAnswers)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Answer> = Creator()
        }

        class Creator : Parcelable.Creator<Answer> {

            /**
             * Mirrors writeToParcel, which writes nothing but selectedAnswers.
             */
            override fun createFromParcel(source: Parcel): Answer = Answer(source.readInt())

            override fun newArray(size: Int): Array<Answer?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        // Booleans go out as 1 or 0, and the reader treats any non-zero Int as true.
        dest.writeInt(if (isOptional) 1 else 0)
        dest.writeInt(if (isUncertainAllowed) 1 else 0)
        // The count goes before the answers so the reader knows how many TriageAnswer records to
        // consume. Each record is written by the answer itself, so TriageAnswer.CREATOR must read
        // exactly what it writes.
        dest.writeInt(answers.size)
        answers.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeStringList(imageUrls)
        dest.writeParcelable(extra, flags)
        // A flag tells the reader whether a previous answer follows
        if (previousSelectedAnswer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            previousSelectedAnswer.writeToParcel(dest, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BooleanChoiceStep> = Creator()

        /**
         * Maps a TriageQuestion onto the step: isOptional is the inverse of isRequired, the single
         * imageUrl becomes a one-element list, and extra keeps its null default.
         */
        fun newInstance(triageQuestion: TriageQuestion, answer: Answer?) = BooleanChoiceStep(
            triageQuestion.questionId,
            triageQuestion.title,
            triageQuestion.description,
            !triageQuestion.isRequired,
            triageQuestion.isUncertainAllowed,
            triageQuestion.answers,
            listOf(triageQuestion.imageUrl),
            previousSelectedAnswer = answer
        )
    }

    class Creator : Parcelable.Creator<BooleanChoiceStep> {

        override fun createFromParcel(source: Parcel): BooleanChoiceStep {
            val id = source.readString()!!
            val title = source.readString()
            val description = source.readString()
            val isOptional = source.readInt() != 0
            val isUncertainAllowed = source.readInt() != 0
            val numberOfAnswers = source.readInt()
            val answers = arrayListOf<TriageAnswer>()
            // With a count of 0 the range 1..0 is empty and no answers are read; with 3 the loop
            // runs for i = 1, 2, 3.
            for (i in 1..numberOfAnswers) {
                answers.add(TriageAnswer.CREATOR.createFromParcel(source))
            }
            val imageUrls = source.createStringArrayList()!!
            // This class's class loader is passed so the parcel can instantiate whatever
            // Parcelable type extra holds.
            val extra = source.readParcelable<Parcelable?>(BooleanChoiceStep::class.java.classLoader)
            val hasPreviousAnswer = source.readInt() != 0
            val previousSelectedAnswer = if (hasPreviousAnswer) {
                Answer.CREATOR.createFromParcel(source)
            } else {
                null
            }
            return BooleanChoiceStep(id, title, description, isOptional, isUncertainAllowed, answers, imageUrls, extra, previousSelectedAnswer)
        }

        override fun newArray(size: Int): Array<BooleanChoiceStep?> = arrayOfNulls(size)
    }
}
