/*
 * Lists where an onboarding originates and parcels a constant as its name string.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
enum class OriginType : Parcelable
{
	VACATION,
	OTHERS,
	GP,
	GP_CENTER,
	UKRAINIAN,
	REGIONAL_PRACTICE;

	override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
		writeString(name)
	}

	override fun describeContents(): Int = 0

	companion object CREATOR : Parcelable.Creator<OriginType> {
		override fun createFromParcel(parcel: Parcel): OriginType {
			// valueOf throws IllegalArgumentException for an unknown name, so a renamed constant
			// cannot be read from parcels written with the old name.
			return valueOf(parcel.readString()!!)
		}

		override fun newArray(size: Int): Array<OriginType?> {
			return arrayOfNulls(size)
		}
	}
}
