/*
 * A Step that carries only the shared fields, is optional by default, and defines no Answer type
 * of its own. writeToParcel puts the fields into a Parcel in a fixed order, and the nested
 * Creator, published as CREATOR, reads them back in that same order.
 */
package com.zenrelia.questionnaire.domain.step.defaults

import android.os.Parcel
import android.os.Parcelable
import com.zenrelia.questionnaire.domain.step.Step

class InfoStep(
    override val id: String,
    override val title: String?,
    override val description: String?,
    override val isOptional: Boolean = true,
    override val extra: Parcelable? = null
) : Step {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(title)
            writeString(description)
            // The boolean is stored as an int, 1 for true and 0 for false; the reader treats any
            // nonzero value as true.
            writeInt(if (isOptional) 1 else 0)
            writeParcelable(extra, flags)
        }
    }

    class Creator : Parcelable.Creator<InfoStep> {
        /**
         * Fields are read in exactly the order writeToParcel wrote them; reordering either side
         * misaligns every later field.
         */
        override fun createFromParcel(parcel: Parcel) = InfoStep(
            id = parcel.readString()!!,
            title = parcel.readString(),
            description = parcel.readString(),
            isOptional = parcel.readInt() != 0,
            extra = parcel.readParcelable(InfoStep::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<InfoStep>(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
