/*
 * Pairs an AGB code with a name and parcels them as two strings, code first.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GpId(val agbCode: String, val name: String) : Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(agbCode)
        writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GpId> {
        override fun createFromParcel(parcel: Parcel): GpId {
            // Both strings are forced non-null, so a parcel holding null in either slot throws
            // NullPointerException here.
            return GpId(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<GpId?> {
            return arrayOfNulls(size)
        }
    }
}
