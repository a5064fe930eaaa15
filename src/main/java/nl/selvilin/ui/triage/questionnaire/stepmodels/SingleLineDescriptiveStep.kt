/*
 * Models a triage question answered with one line of free text, and writes it to and rebuilds it
 * from an Android Parcel. newInstance fills the step from a TriageQuestion and any text entered
 * earlier. writeToParcel and CREATOR.createFromParcel must handle the same fields in the same
 * order. Unlike the choice steps, it carries no answer list, so nothing sits between the flags and
 * the image URLs.
 */
package nl.selvilin.ui.triage.questionnaire.stepmodels

import android.os.Parcel
import android.os.Parcelable

import nl.selvilin.domain.model.triage.DomainTriageQuestionType
import nl.selvilin.ui.triage.model.TriageQuestion

class SingleLineDescriptiveStep(
    override val id: String,
    override val title: String,
    override val description: String,
    override val isOptional: Boolean,
    val isUncertainAllowed: Boolean,
    override val imageUrls: List<String> = emptyList(),
    override val extra: Parcelable? = null,
    val previousSelectedAnswer: Answer?
) : TriageStep {

    data class Answer(val answerText: String) : TriageStepAnswer {
        override val answer: String
            get() = answerText
        override val type: String
            get() = DomainTriageQuestionType.SINGLE_LINE_DESCRIPTIVE.answerType

        override fun describeContents(): Int = 0
        /**
         * Writes just the string. answerText must be non-null because createFromParcel reads it
         * back with !!.
         */
        override fun writeToParcel(parcel: Parcel, flag: Int) {
            parcel.writeString(answerText)
        }

        companion object {

            @JvmField val CREATOR = object : Parcelable.Creator<Answer> {
                override fun createFromParcel(parcel: Parcel): Answer =
                    Answer(parcel.readString()!!)

                override fun newArray(size: Int): Array<Answer?> =
                    arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0
    /**
     * The sequence is id, title, description, the two flags as 1 or 0, image URLs, extra, and then
     * a 0 or 1 that marks whether an Answer follows. createFromParcel must match it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeInt(if (isOptional) 1 else 0)
        dest.writeInt(if (isUncertainAllowed) 1 else 0)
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

        @JvmField val CREATOR = object : Parcelable.Creator<SingleLineDescriptiveStep> {
            // Each !! throws NullPointerException if a null turns up where a string or list is
            // expected. extra is resolved with this class's loader, using the class name that
            // writeParcelable stored.
            override fun createFromParcel(parcel: Parcel): SingleLineDescriptiveStep =
                SingleLineDescriptiveStep(
                    id = parcel.readString()!!,
                    title = parcel.readString()!!,
                    description = parcel.readString()!!,
                    isOptional = parcel.readInt() != 0,
                    isUncertainAllowed = parcel.readInt() != 0,
                    imageUrls = parcel.createStringArrayList()!!,
                    extra = parcel.readParcelable(SingleLineDescriptiveStep::class.java.classLoader),
                    previousSelectedAnswer = if (parcel.readInt() == 0) null else Answer.CREATOR.createFromParcel(parcel)
                )

            override fun newArray(size: Int): Array<SingleLineDescriptiveStep?> =
                arrayOfNulls(size)
        }

        /**
         * isOptional inverts isRequired, and the image list holds just the question's imageUrl.
         */
        fun newInstance(triageQuestion: TriageQuestion, answer: Answer?) = SingleLineDescriptiveStep(
            triageQuestion.questionId,
            triageQuestion.title,
            triageQuestion.description,
            !triageQuestion.isRequired,
            triageQuestion.isUncertainAllowed,
            listOf(triageQuestion.imageUrl),
            null,
            answer
        )
    }
}
