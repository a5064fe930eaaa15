/*
 * Wraps an ordered list of step and answer entries as a Parcelable value whose equality and hash
 * depend only on that list. Writing stores the entry count and then each entry's own parcel data,
 * and the creator reads them back in that same order, so the two sides must change together.
 */
package com.zenrelia.questionnaire.domain

import android.os.Parcel
import android.os.Parcelable

/** Model that links steps with their answers. */
class StepAnswerSet(val answerMap: List<StepWithAnswer>) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StepAnswerSet) return false

        if (answerMap != other.answerMap) return false

        return true
    }

    override fun hashCode(): Int {
        return answerMap.hashCode()
    }

    override fun toString(): String {
        return "StepAnswerSet(answerMap=$answerMap)"
    }

    // -- Parcelable --

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many entries to read; an empty list
        // writes just 0.
        dest.writeInt(answerMap.size)
        answerMap.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StepAnswerSet> {
            override fun createFromParcel(source: Parcel): StepAnswerSet {
                val answerMapSize = source.readInt()
                // Presized to the count read back; with 0 the loop never runs and an empty set
                // results.
                val answerMap = ArrayList<StepWithAnswer>(answerMapSize)
                repeat(answerMapSize) {
                    answerMap += StepWithAnswer.CREATOR.createFromParcel(source)
                }
                return StepAnswerSet(answerMap)
            }

            override fun newArray(size: Int): Array<StepAnswerSet?> {
                return arrayOfNulls(size)
            }
        }
    }
}
