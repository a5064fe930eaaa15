package nl.selvilin.ui.utilities

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.AbsSavedState
import android.view.View

/**
 * Instance state of a custom view: the parent's state plus a bundle the view fills itself.
 */
class SavedState : View.BaseSavedState {
    var bundle: Bundle = Bundle()
        private set

    /**
     * A null parent state is stored as the empty state, as BaseSavedState does not accept null.
     */
    constructor(superState: Parcelable?) : super(superState ?: AbsSavedState.EMPTY_STATE)

    private constructor(parcel: Parcel) : super(parcel) {
        bundle = parcel.readBundle(SavedState::class.java.classLoader) ?: Bundle()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeBundle(bundle)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState = SavedState(parcel)

            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }
    }
}
