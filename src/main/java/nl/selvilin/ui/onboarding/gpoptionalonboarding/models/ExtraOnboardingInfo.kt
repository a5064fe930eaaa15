/*
 * Bundles the GP ids, the onboarding origin and optional vacation or refugee destination details
 * into one Parcelable. The ids are written first, then the origin, then the vacation type as a
 * flag plus enum name, and last three nullable strings. createFromParcel reads them in exactly
 * that sequence, so both sides must change together.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ExtraOnboardingInfo(
    val customerGeneralPracticeIds: CustomerGeneralPracticeIds,
    val originType: OriginType,
    val vacationType: VacationType? = null,
    val vacationDestinationName: String? = null,
    val ukrainianRefugeeDestinationName: String? = null,
    val ukrainianRefugeeDestinationId: String? = null
) : Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        customerGeneralPracticeIds.writeToParcel(parcel, flags)
        originType.writeToParcel(parcel, flags)
        if (vacationType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The enum is stored by name, not ordinal, so reading depends on constant names
            // staying the same. valueOf throws for a name that no longer exists.
            writeString(vacationType.name)
        }
        // These strings get no presence flag, because Parcel.writeString accepts null and
        // readString returns it.
        writeString(vacationDestinationName)
        writeString(ukrainianRefugeeDestinationName)
        writeString(ukrainianRefugeeDestinationId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ExtraOnboardingInfo> {
        override fun createFromParcel(parcel: Parcel): ExtraOnboardingInfo {
            // Kotlin evaluates the constructor arguments left to right, which makes the reads
            // follow the write order.
            return ExtraOnboardingInfo(
                CustomerGeneralPracticeIds.CREATOR.createFromParcel(parcel),
                OriginType.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else VacationType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ExtraOnboardingInfo?> {
            return arrayOfNulls(size)
        }
    }
}
