/*
 * Links one step class to the view type that displays it and parcels the pair, writing the class
 * as a Serializable and then the view type through its own parcel methods.
 */
package com.zenrelia.questionnaire.ui.viewregistry.stepview

import android.os.Parcel
import android.os.Parcelable

import com.zenrelia.questionnaire.domain.step.Step

@Suppress("ParcelCreator")
public data class StepToViewMapping(
    val stepType: Class<out Step>,
    val viewType: StepViewType,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<StepToViewMapping> {
        /**
         * Reads the fields in the same order that writeToParcel writes them, with the class first.
         */
        override fun createFromParcel(parcel: Parcel) = StepToViewMapping(
            stepType = parcel.readSerializable() as Class<Step>,
            viewType = StepViewType.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<StepToViewMapping>(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(stepType)
        viewType.writeToParcel(out, flags)
    }
}
