/*
 * Models the pages of a demo flow as a sealed hierarchy whose subclasses implement Parcelable by
 * hand. Each writeToParcel writes its fields in a fixed order, and the matching CREATOR must read
 * them back in that same order.
 */
package nl.selvilin.ui.demo.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class DemoPage : Parcelable {

    data class DemoStep(
        @param:StringRes val title: Int,
        @param:DrawableRes val image: Int,
        @param:StringRes val description: Int,
        val isTitleUseHeadingStyle: Boolean
    ) : DemoPage(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(title)
            parcel.writeInt(image)
            parcel.writeInt(description)
            // The flag is written as the int 1 or 0, and createFromParcel treats any non-zero
            // value as true.
            parcel.writeInt(if (isTitleUseHeadingStyle) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<DemoStep> {
            /**
             * Reads follow the write order: title, image, description, then the flag.
             */
            override fun createFromParcel(parcel: Parcel): DemoStep = DemoStep(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<DemoStep?> = arrayOfNulls(size)
        }
    }

    data class PickLanguageDemoStep(
        @param:StringRes val title: Int
    ) : DemoPage(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the title resource id is written, so createFromParcel reads exactly one int.
            parcel.writeInt(title)
        }

        companion object CREATOR : Parcelable.Creator<PickLanguageDemoStep> {
            override fun createFromParcel(parcel: Parcel): PickLanguageDemoStep {
                return PickLanguageDemoStep(parcel.readInt())
            }

            override fun newArray(size: Int): Array<PickLanguageDemoStep?> {
                return arrayOfNulls(size)
            }
        }
    }
}
