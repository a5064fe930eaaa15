/*
 * A selectable option with display text and an optional Serializable payload. It is written to a
 * Parcel as text, then payload, and CREATOR rebuilds it in that same order.
 */
package com.zenrelia.questionnaire.domain.step.defaults

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Choice(val text: String, val extra: Serializable? = null) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(text)
            writeSerializable(extra)
        }
    }

    class Creator
        : Parcelable.Creator<Choice> {

        // Reads in the order writeToParcel wrote: text first, then the payload; a payload written
        // as null reads back as null.
        override fun createFromParcel(parcel: Parcel) = Choice(
            text = parcel.readString()!!,
            extra = parcel.readSerializable() as Serializable?
        )
        override fun newArray(size: Int) = arrayOfNulls<Choice>(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
