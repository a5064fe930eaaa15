/*
 * Describes one triage dialog button, with optional text and action type, and writes it to a
 * Parcel by hand. TriageDialogModel calls both parcel methods directly to embed buttons inline.
 */
package nl.selvilin.ui.triage.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TriageDialogButtonModel(
    val buttonText: String?,
    val actionType: TriageDialogButtonActionTypePresentation?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.buttonText)
        // A 0/1 flag marks whether an action follows. The enum is stored by name, so renaming a
        // constant breaks reading parcels that hold the old name.
        if (actionType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(actionType.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<TriageDialogButtonModel> {
        override fun createFromParcel(parcel: Parcel): TriageDialogButtonModel {
            val buttonText = parcel.readString()
            val actionType = if (parcel.readInt() == 0) {
                null
            } else {
                val actionTypeName = parcel.readString()
                // valueOf throws IllegalArgumentException if the stored name matches no constant.
                TriageDialogButtonActionTypePresentation.valueOf(actionTypeName!!)
            }
            return TriageDialogButtonModel(buttonText, actionType)
        }

        override fun newArray(size: Int): Array<TriageDialogButtonModel?> {
            return arrayOfNulls(size)
        }
    }
}
