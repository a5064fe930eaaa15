/*
 * Bundles the questionnaire view type with the step view registry and parcels the pair by
 * delegating to each part's own writeToParcel and createFromParcel, in a fixed order.
 */
package com.zenrelia.questionnaire.ui.viewregistry

import android.os.Parcel
import android.os.Parcelable

import com.zenrelia.questionnaire.ui.viewregistry.questionnaireview.QuestionnaireViewType
import com.zenrelia.questionnaire.ui.viewregistry.stepview.StepViewRegistry

@Suppress("ParcelCreator")
public data class ViewRegistry(
    val questionnaireViewType: QuestionnaireViewType,
    val stepViewRegistry: StepViewRegistry,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ViewRegistry> {
        /**
         * Reads in the same order that writeToParcel writes, so swapping these two calls would
         * misread the parcel.
         */
        override fun createFromParcel(parcel: Parcel) = ViewRegistry(
            QuestionnaireViewType.createFromParcel(parcel),
            StepViewRegistry.createFromParcel(parcel),
        )

        override fun newArray(size: Int) = arrayOfNulls<ViewRegistry?>(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        questionnaireViewType.writeToParcel(out, flags)
        stepViewRegistry.writeToParcel(out, flags)
    }
}
