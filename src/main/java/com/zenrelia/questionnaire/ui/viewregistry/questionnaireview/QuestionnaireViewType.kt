package com.zenrelia.questionnaire.ui.viewregistry.questionnaireview

import android.os.Parcel
import android.os.Parcelable
import android.view.View

import com.zenrelia.questionnaire.ui.questionnaireview.QuestionnaireView

/**
 * The view class that hosts the questionnaire. It must implement [QuestionnaireView] and have a
 * public constructor taking only a Context, because it is created by reflection.
 */
@Suppress("ParcelCreator")
public data class QuestionnaireViewType(
    private val classAsView: Class<out View>,
) : Parcelable {

    /**
     * The view class cast to the type the caller uses it as; the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    public fun <T> getClassAsView(): Class<T> = classAsView as Class<T>

    /**
     * Reads the class back in the format writeToParcel writes it.
     */
    companion object CREATOR : Parcelable.Creator<QuestionnaireViewType> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = QuestionnaireViewType(
            parcel.readSerializable() as Class<out View>
        )

        override fun newArray(size: Int) = arrayOfNulls<QuestionnaireViewType>(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A Class is Serializable, so it can be written without a custom format.
        out.writeSerializable(classAsView)
    }
}
