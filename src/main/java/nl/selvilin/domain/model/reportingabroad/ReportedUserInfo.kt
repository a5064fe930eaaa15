/*
 * Holds a reported user's personal and address details so Android can pass them between components
 * in a Parcel. writeToParcel writes the fields in a fixed order and CREATOR reads them back in
 * that same order, so both lists must change together.
 */
package nl.selvilin.domain.model.reportingabroad

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Keeps the class from being removed or renamed when the app is shrunk.
 */
@Keep
data class ReportedUserInfo(
    val userIsPatient: Boolean,
    val name: String,
    val lastName: String,
    val relationToUser: String? = null,
    val gender: String,
    val email: String,
    val phoneNumber: String,
    val dateOfBirth: String,
    val bsn:String? = null,
    val zipcode: String? = null,
    val houseNumber: String? = null,
    val houseNumberPostfix: String? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The order of writes is the format. createFromParcel reads by position, so adding, removing
     * or reordering a field here without the same change below shifts every later value into the
     * wrong property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean goes out as 1 for true and 0 for false; the reader treats any nonzero value
        // as true.
        dest.writeInt(if (userIsPatient) 1 else 0)
        dest.writeString(name)
        dest.writeString(lastName)
        dest.writeString(relationToUser)
        dest.writeString(gender)
        dest.writeString(email)
        dest.writeString(phoneNumber)
        dest.writeString(dateOfBirth)
        dest.writeString(bsn)
        dest.writeString(zipcode)
        dest.writeString(houseNumber)
        dest.writeString(houseNumberPostfix)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportedUserInfo> = object : Parcelable.Creator<ReportedUserInfo> {
            // Non-null properties are read with !!, so a parcel holding null in one of those slots
            // throws a NullPointerException. Nullable ones pass null straight through.
            override fun createFromParcel(parcel: Parcel) = ReportedUserInfo(
                userIsPatient = parcel.readInt() != 0,
                name = parcel.readString()!!,
                lastName = parcel.readString()!!,
                relationToUser = parcel.readString(),
                gender = parcel.readString()!!,
                email = parcel.readString()!!,
                phoneNumber = parcel.readString()!!,
                dateOfBirth = parcel.readString()!!,
                bsn = parcel.readString(),
                zipcode = parcel.readString(),
                houseNumber = parcel.readString(),
                houseNumberPostfix = parcel.readString()
            )

            // Returns slots filled with null for the framework to fill.
            override fun newArray(size: Int): Array<ReportedUserInfo?> = arrayOfNulls(size)
        }
    }
}
