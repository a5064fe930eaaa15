/*
 * Holds up to three optional GP identifiers (center, practice, practitioner) and moves them
 * through an Android Parcel. Each field is written as an int flag, followed by the GpId's own
 * fields only when present. createFromParcel reads back flag and fields in the same center,
 * practice, practitioner order. Any change to the order on one side shifts every later read.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CustomerGeneralPracticeIds(
        val generalPracticeCenter: GpId? = null,
        val generalPractice: GpId? = null,
        val generalPractitioner: GpId? = null
) : Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // A lone 0 marks null. Otherwise a 1 is followed by the GpId's two strings. With only the
        // practitioner set, the parcel gets 0, 0, 1, agbCode, name.
        if (generalPracticeCenter == null) {
            writeInt(0)
        } else {
            writeInt(1)
            generalPracticeCenter.writeToParcel(parcel, flags)
        }
        if (generalPractice == null) {
            writeInt(0)
        } else {
            writeInt(1)
            generalPractice.writeToParcel(parcel, flags)
        }
        if (generalPractitioner == null) {
            writeInt(0)
        } else {
            writeInt(1)
            generalPractitioner.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CustomerGeneralPracticeIds> {
        override fun createFromParcel(parcel: Parcel): CustomerGeneralPracticeIds {
            // A nonzero flag means a GpId's strings follow. A zero flag means nothing was written
            // for this field, so the next readInt already belongs to the following field.
            val generalPracticeCenter = if (parcel.readInt() == 0) null else GpId.CREATOR.createFromParcel(parcel)
            val generalPractice = if (parcel.readInt() == 0) null else GpId.CREATOR.createFromParcel(parcel)
            val generalPractitioner = if (parcel.readInt() == 0) null else GpId.CREATOR.createFromParcel(parcel)
            return CustomerGeneralPracticeIds(generalPracticeCenter, generalPractice, generalPractitioner)
        }

        override fun newArray(size: Int): Array<CustomerGeneralPracticeIds?> {
            return arrayOfNulls(size)
        }
    }
}
