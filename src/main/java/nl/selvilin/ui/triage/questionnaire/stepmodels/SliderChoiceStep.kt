/*
 * Models a triage question answered on a slider, and writes it to and rebuilds it from an Android
 * Parcel. newInstance takes the slider's range from the question's answers: the first and last
 * answerId become min and max. The chosen position is stored in the nested Answer as an Int.
 * writeToParcel and CREATOR.createFromParcel share one field order, which also covers the answer
 * list and the two range Doubles.
 */
package nl.selvilin.ui.triage.questionnaire.stepmodels

import android.os.Parcel
import android.os.Parcelable

import nl.selvilin.domain.model.triage.DomainTriageQuestionType
import nl.selvilin.ui.triage.model.TriageAnswer
import nl.selvilin.ui.triage.model.TriageQuestion

/**
 * min and max default to 0.0 and 10.0 only when a caller leaves them out; newInstance always sets
 * both.
 */
class SliderChoiceStep(
    override val id: String,
    override val title: String,
    override val description: String,
    override val isOptional: Boolean,
    val isUncertainAllowed: Boolean,
    val answers: List<TriageAnswer>,
    val min: Double = 0.0,
    val max: Double = 10.0,
    override val imageUrls: List<String> = emptyList(),
    override val extra: Parcelable? = null,
    val previousSelectedAnswer: Answer?
) : TriageStep {

    data class Answer(val selectedAnswer: Int) : TriageStepAnswer {
        override val answer: Int
            get() = selectedAnswer
        override val type: String
            get() = DomainTriageQuestionType.SLIDER.answerType

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flag: Int) {
            parcel.writeInt(selectedAnswer)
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
     * The order is three strings, two 1-or-0 flags, the answer count and bodies, min, max, image
     * URLs, extra, and a presence flag for the earlier answer. The reader reads min and max right
     * after the answers.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeInt(if (isOptional) 1 else 0)
        dest.writeInt(if (isUncertainAllowed) 1 else 0)
        dest.writeInt(answers.size)
        answers.forEach { it.writeToParcel(dest, flags) }
        dest.writeDouble(min)
        dest.writeDouble(max)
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
        @JvmField val CREATOR = object : Parcelable.Creator<SliderChoiceStep> {
            // The answer count read first sizes the List, and each element is decoded with
            // TriageAnswer.CREATOR because answers carry no class name.
            override fun createFromParcel(parcel: Parcel): SliderChoiceStep =
                SliderChoiceStep(
                    id = parcel.readString()!!,
                    title = parcel.readString()!!,
                    description = parcel.readString()!!,
                    isOptional = parcel.readInt() != 0,
                    isUncertainAllowed = parcel.readInt() != 0,
                    // Count followed by each answer, as written in writeToParcel
                    answers = List(parcel.readInt()) { TriageAnswer.CREATOR.createFromParcel(parcel) },
                    min = parcel.readDouble(),
                    max = parcel.readDouble(),
                    imageUrls = parcel.createStringArrayList()!!,
                    extra = parcel.readParcelable(SliderChoiceStep::class.java.classLoader),
                    previousSelectedAnswer = if (parcel.readInt() == 0) null else Answer.CREATOR.createFromParcel(parcel)
                )

            override fun newArray(size: Int): Array<SliderChoiceStep?> =
                arrayOfNulls(size)
        }

        /**
         * With answers whose answerId runs from 0 to 10, min becomes 0.0 and max becomes 10.0. The
         * range follows list order, not the smallest and largest ids. first() and last() throw
         * NoSuchElementException on an empty answer list. isOptional inverts isRequired, and extra
         * is always null.
         */
        fun newInstance(triageQuestion: TriageQuestion, answer: Answer?) = SliderChoiceStep(
            triageQuestion.questionId,
            triageQuestion.title,
            triageQuestion.description,
            !triageQuestion.isRequired,
            triageQuestion.isUncertainAllowed,
            triageQuestion.answers,
            min = triageQuestion.answers.first().answerId.toDouble(),
            max = triageQuestion.answers.last().answerId.toDouble(),
            listOf(triageQuestion.imageUrl),
            null,
            answer
        )
    }
}
