/*
 * Pairs one step with its answer, which is null when the step has none, as a Parcelable value
 * compared field by field. Step and answer are written as nested Parcelables and read back in that
 * order with this class's class loader; the step must come back non-null, while a null answer
 * survives the round trip.
 */
package com.zenrelia.questionnaire.domain

import android.os.Parcel
import android.os.Parcelable
import com.zenrelia.questionnaire.domain.step.Step
import com.zenrelia.questionnaire.domain.step.StepAnswer

/** Entry containing a step and its possibly selected answer. */
class StepWithAnswer(val step: Step, val answer: StepAnswer?) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StepWithAnswer) return false

        if (step != other.step) return false
        if (answer != other.answer) return false

        return true
    }

    override fun hashCode(): Int {
        var result = step.hashCode()
        // A null answer contributes 0, so equal pairs that both lack an answer hash alike.
        result = 31 * result + (answer?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StepWithAnswer(step=$step, answer=$answer)"
    }

    // -- Parcelable --

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(step, flags)
        dest.writeParcelable(answer, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StepWithAnswer> {
            override fun createFromParcel(source: Parcel): StepWithAnswer {
                // Read order must match writeToParcel, step first and then answer; a missing step
                // throws on the non-null assertion.
                return StepWithAnswer(
                    source.readParcelable<Step>(StepWithAnswer::class.java.classLoader)!!,
                    source.readParcelable<StepAnswer>(StepWithAnswer::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<StepWithAnswer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
