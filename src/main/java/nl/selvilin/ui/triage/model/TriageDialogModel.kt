/*
 * Holds a triage dialog's title, description and optional button list, and writes them to a Parcel
 * field by field. Each button is written inline through TriageDialogButtonModel's own
 * writeToParcel and read back through its createFromParcel, so the two formats must stay in step.
 */
package nl.selvilin.ui.triage.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TriageDialogModel(
    val title: String?,
    val description: String?,
    val buttons: List<TriageDialogButtonModel>?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.title)
        dest.writeString(this.description)

        // The 0/1 flag keeps a null list apart from an empty one: null writes 0, and an empty list
        // writes 1 then a count of 0.
        if (this.buttons == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.buttons.size)
            this.buttons.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<TriageDialogModel> {
        override fun createFromParcel(parcel: Parcel): TriageDialogModel {
            val title = parcel.readString()
            val description = parcel.readString()
            val buttons = if (parcel.readInt() == 0) {
                null
            } else {
                val buttonsCount = parcel.readInt()
                val buttons = arrayListOf<TriageDialogButtonModel>()
                // Reads exactly buttonsCount nested buttons; when the flag was 1, the result is a
                // list, possibly empty, and never null.
                repeat(buttonsCount) {
                    val button = TriageDialogButtonModel.createFromParcel(parcel)
                    buttons.add(button)
                }
                buttons
            }
            return TriageDialogModel(title, description, buttons)
        }

        override fun newArray(size: Int): Array<TriageDialogModel?> {
            return arrayOfNulls(size)
        }
    }
}
