/*
 * Models a date triage question step and carries it, with any earlier chosen date, across Android
 * Parcels. newInstance builds it from a TriageQuestion, writeToParcel writes the fields in a fixed
 * order, and Creator.createFromParcel reads them in exactly that order. The nested Answer stores
 * the date as a String and reports the DATE question type's answerType.
 */
package nl.selvilin.ui.triage.questionnaire.stepmodels

import android.os.Parcel
import android.os.Parcelable
import nl.selvilin.domain.model.triage.DomainTriageQuestionType
import nl.selvilin.ui.triage.model.TriageQuestion

/**
 * As a data class it compares, hashes and copies by all eight constructor properties,
 * previousSelectedAnswer included.
 */
data class DatePickerStep(
    override val id: String,
    override val title: String?,
    override val description: String?,
    override val isOptional: Boolean,
    val isUncertainAllowed: Boolean,
    override val imageUrls: List<String> = emptyList(),
    override val extra: Parcelable? = null,
    val previousSelectedAnswer: Answer?
) : TriageStep {

    data class Answer(val dateString: String) : TriageStepAnswer {

        override val type: String
            get() = DomainTriageQuestionType.DATE.answerType

        override val answer: String
            get() = dateString

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(dateString)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Answer> = Creator()
        }

        class Creator : Parcelable.Creator<Answer> {

            /**
             * The date String is asserted non-null on read, matching the non-null dateString that
             * writeToParcel writes.
             */
            override fun createFromParcel(source: Parcel): Answer = Answer(source.readString()!!)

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
        // Booleans are written as 1 or 0 and read back as true for any non-zero Int.
        dest.writeInt(if (isOptional) 1 else 0)
        dest.writeInt(if (isUncertainAllowed) 1 else 0)
        // No answer list is written for this step, so the image URLs follow the two flags
        // directly, and the reader must not expect a count here.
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
        val CREATOR: Parcelable.Creator<DatePickerStep> = Creator()

        /**
         * isOptional is the inverse of isRequired, the question's single imageUrl becomes a
         * one-element list, and extra stays null.
         */
        fun newInstance(triageQuestion: TriageQuestion, answer: Answer?) = DatePickerStep(
            triageQuestion.questionId,
            triageQuestion.title,
            triageQuestion.description,
            !triageQuestion.isRequired,
            triageQuestion.isUncertainAllowed,
            listOf(triageQuestion.imageUrl),
            previousSelectedAnswer = answer
        )
    }

    class Creator : Parcelable.Creator<DatePickerStep> {

        override fun createFromParcel(source: Parcel): DatePickerStep {
            val id = source.readString()!!
            val title = source.readString()
            val description = source.readString()
            val isOptional = source.readInt() != 0
            val isUncertainAllowed = source.readInt() != 0
            val imageUrls = source.createStringArrayList()!!
            // This class's class loader lets the parcel instantiate the concrete Parcelable stored
            // in extra.
            val extra = source.readParcelable<Parcelable>(DatePickerStep::class.java.classLoader)
            // Only a non-zero flag leads to reading a nested Answer; a 0 leaves
            // previousSelectedAnswer null and ends the read.
            val hasPreviousAnswer = source.readInt() != 0
            val previousSelectedAnswer = if (hasPreviousAnswer) {
                Answer.CREATOR.createFromParcel(source)
            } else {
                null
            }
            return DatePickerStep(id, title, description, isOptional, isUncertainAllowed, imageUrls, extra, previousSelectedAnswer)
        }

        override fun newArray(size: Int): Array<DatePickerStep?> = arrayOfNulls(size)
    }
}
