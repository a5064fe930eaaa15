/*
 * A Step that asks for a decimal number, with an optional min and max, a hint and a decimalPoints
 * setting. A nested Answer holds the entered Double and a count of steps to skip. writeToParcel
 * and the Creator must agree field by field. Each nullable Double is carried as a presence flag
 * int, followed by the value only when it is present, so the reader decides from the flag whether
 * a double follows.
 */
package com.zenrelia.questionnaire.domain.step.defaults

import android.os.Parcel
import android.os.Parcelable
import com.zenrelia.questionnaire.domain.step.Step
import com.zenrelia.questionnaire.domain.step.StepAnswer

class NumericDoubleInputStep(
    override val id: String,
    override val title: String?,
    override val description: String?,
    override val isOptional: Boolean,
    val inputHint: String? = null,
    val min: Double? = null,
    val max: Double? = null,
    val decimalPoints: Int = 1,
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
            writeString(inputHint)
            // A Parcel has no nullable double, so a flag of 0 marks null and a flag of 1 is
            // followed by the value; for min = 2.5 the parcel gets 1 then 2.5, and for null it
            // gets just 0.
            if (min == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(min)
            }
            if (max == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(max)
            }
            writeInt(decimalPoints)
            writeParcelable(extra, flags)
        }
    }

    class Creator : Parcelable.Creator<NumericDoubleInputStep> {
        override fun createFromParcel(parcel: Parcel) = NumericDoubleInputStep(
            id = parcel.readString()!!,
            title = parcel.readString(),
            description = parcel.readString(),
            isOptional = parcel.readInt() != 0,
            inputHint = parcel.readString(),
            min = if (parcel.readInt() == 0) null else parcel.readDouble(),
            max = if (parcel.readInt() == 0) null else parcel.readDouble(),
            decimalPoints = parcel.readInt(),
            extra = parcel.readParcelable(NumericDoubleInputStep::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<NumericDoubleInputStep>(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    data class Answer(
        val answer: Double,
        private val skippablePageCount: Int = 0
    ) : StepAnswer {

        /**
         * Returns the stored skip count in place of the StepAnswer default of 0; its sign and
         * range are not checked here.
         */
        override val skippableStepNumber: Int
            get() = skippablePageCount

        override fun describeContents() = 0

        /**
         * Only the value and the skip count are written, in that order, which is the order the
         * Creator reads them back.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeDouble(answer)
                writeInt(skippablePageCount)
            }
        }

        class Creator : Parcelable.Creator<Answer> {
            override fun createFromParcel(parcel: Parcel) = Answer(
                answer = parcel.readDouble(),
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
