/*
 * Two-option choice of who a report concerns, written to a parcel as the constant's name and
 * rebuilt from that name with valueOf.
 */
package nl.selvilin.ui.reporting.selectregistertype

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
enum class ReportPersonType : Parcelable {
    MYSELF,
    OTHERS;

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ReportPersonType?> {
        /**
         * A null or unknown name throws here rather than yielding null.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<ReportPersonType?>(size)
    }
}
