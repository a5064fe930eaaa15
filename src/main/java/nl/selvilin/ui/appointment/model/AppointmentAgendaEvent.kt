/*
 * Holds a scheduled appointment's start time and caretaker name so it can travel between Android
 * components as a Parcelable, written and read back field by field.
 */
package nl.selvilin.ui.appointment.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AppointmentAgendaEvent(
    val startTime: Long,
    val caretakerName: String,
): Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them, so changing either order alone
     * corrupts the values; a null name throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(startTime)
            writeString(caretakerName)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AppointmentAgendaEvent> {
        override fun createFromParcel(parcel: Parcel) = AppointmentAgendaEvent(parcel)
        override fun newArray(size: Int): Array<AppointmentAgendaEvent?> = arrayOfNulls(size)
    }
}
