/*
 * A Step offering a list of Choice options, with a nested Answer that holds the chosen subset and
 * a count of following steps to skip. Both the step and its Answer write lists as a length int
 * followed by each Choice written inline through Choice.writeToParcel. Their Creators read that
 * count and call Choice.CREATOR that many times. Read order must mirror write order field by
 * field, because the parcel carries no field names.
 */
package com.zenrelia.questionnaire.domain.step.defaults

import android.os.Parcel
import android.os.Parcelable
import com.zenrelia.questionnaire.domain.step.Step
import com.zenrelia.questionnaire.domain.step.StepAnswer

class MultipleChoiceStep(
    override val id: String,
    override val title: String?,
    override val description: String?,
    override val isOptional: Boolean,
    val choices: List<Choice>,
    override val extra: Parcelable? = null
) : Step,
    Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(title)
            writeString(description)
            writeInt(if (isOptional) 1 else 0)
            // Writing the size first tells the reader how many inline Choice records to consume;
            // an empty list writes 0 and reads back as an empty list.
            writeInt(choices.size)
            choices.forEach {
                it.writeToParcel(out, flags)
            }
            writeParcelable(extra, flags)
        }
    }

    class Creator : Parcelable.Creator<MultipleChoiceStep> {
        /**
         * List(n) calls the Choice creator n times in sequence, so for a count of 3 the next three
         * Choice records are consumed before extra is read.
         */
        override fun createFromParcel(parcel: Parcel) = MultipleChoiceStep(
            id = parcel.readString()!!,
            title = parcel.readString(),
            description = parcel.readString(),
            isOptional = parcel.readInt() != 0,
            choices = List(parcel.readInt()) { Choice.CREATOR.createFromParcel(parcel) },
            extra = parcel.readParcelable(MultipleChoiceStep::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<MultipleChoiceStep>(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    data class Answer(
        val answers: List<Choice>,
        private val skippablePageCount: Int = 0
    ) : StepAnswer {

        /**
         * Exposes the constructor's count through the StepAnswer property, replacing the interface
         * default of 0.
         */
        override val skippableStepNumber: Int
            get() = skippablePageCount

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeInt(answers.size)
                answers.forEach { choice ->
                    choice.writeToParcel(out, flags)
                }
                writeInt(skippablePageCount)
            }
        }

        class Creator : Parcelable.Creator<Answer> {
            override fun createFromParcel(parcel: Parcel) = Answer(
                answers = List(parcel.readInt()) { Choice.CREATOR.createFromParcel(parcel) },
                skippablePageCount = parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<Answer>(size)
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }
    }
}
