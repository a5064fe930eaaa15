/*
 * A Step offering a list of Choice options of which one is picked, with a nested Answer holding
 * that Choice and a count of steps to skip. The step writes its choices as a count followed by
 * inline Choice records, which are read back through Choice.CREATOR. The Answer writes its single
 * Choice inline with no count, then the skip count, so its reader calls Choice.CREATOR once before
 * reading the int.
 */
package com.zenrelia.questionnaire.domain.step.defaults

import android.os.Parcel
import android.os.Parcelable
import com.zenrelia.questionnaire.domain.step.Step
import com.zenrelia.questionnaire.domain.step.StepAnswer

class SingleChoiceStep(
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
            // The count tells the Creator how many Choice records follow before extra; a list of
            // two writes 2, then both Choices.
            writeInt(choices.size)
            choices.forEach {
                it.writeToParcel(out, flags)
            }
            writeParcelable(extra, flags)
        }
    }

    class Creator : Parcelable.Creator<SingleChoiceStep> {
        override fun createFromParcel(parcel: Parcel) = SingleChoiceStep(
            id = parcel.readString()!!,
            title = parcel.readString(),
            description = parcel.readString(),
            isOptional = parcel.readInt() != 0,
            choices = List(parcel.readInt()) { Choice.CREATOR.createFromParcel(parcel) },
            extra = parcel.readParcelable(SingleChoiceStep::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<SingleChoiceStep>(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    data class Answer(
        val answer: Choice,
        private val skippablePageCount: Int = 0
    ) : StepAnswer {

        override val skippableStepNumber: Int
            get() = skippablePageCount

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                // The Choice is written with no length or presence marker, so every Answer carries
                // exactly one Choice, which the Creator reads back before the skip count.
                answer.writeToParcel(out, flags)
                writeInt(skippablePageCount)
            }
        }

        class Creator : Parcelable.Creator<Answer> {
            override fun createFromParcel(parcel: Parcel) = Answer(
                answer = Choice.CREATOR.createFromParcel(parcel),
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
