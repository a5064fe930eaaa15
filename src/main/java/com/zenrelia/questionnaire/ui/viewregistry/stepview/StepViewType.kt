package com.zenrelia.questionnaire.ui.viewregistry.stepview

import android.os.Parcel
import android.os.Parcelable
import android.view.View

import com.zenrelia.questionnaire.ui.stepview.StepView

/**
 * The view class that shows a step. It must implement [StepView] and have a public constructor
 * taking only a Context, because it is created by reflection.
 */
@Suppress("ParcelCreator")
public data class StepViewType(
    val classAsView: Class<out View>,
) : Parcelable {

    /**
     * Reads the class back in the format writeToParcel writes it.
     */
    companion object CREATOR : Parcelable.Creator<StepViewType> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = StepViewType(
            parcel.readSerializable() as Class<out View>
        )

        override fun newArray(size: Int) = arrayOfNulls<StepViewType>(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A Class is Serializable, so it can be written without a custom format.
        out.writeSerializable(classAsView)
    }
}
