/*
 * Holds one triage answer and writes it to an Android Parcel by hand so it can be passed between
 * components. writeToParcel and createFromParcel must keep the same field order, because a Parcel
 * is read back strictly in sequence.
 */
package nl.selvilin.ui.triage.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TriageAnswer(
    val answerId: Int,
    val synonyms: Set<String>,
    val text: String,
    val answerKey: String,
    val action: String?,
    val urgency: Int?,
    val answerDescription: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(answerId)
        // The set size is written first so the reader knows how many strings follow; an empty set
        // writes only 0.
        dest.writeInt(synonyms.size)
        synonyms.forEach { dest.writeString(it) }
        dest.writeString(text)
        dest.writeString(answerKey)
        dest.writeString(action)
        // A 1/0 flag comes before urgency because a plain Int cannot encode null; urgency 3 writes
        // 1 then 3, while null writes only 0.
        if (urgency != null) {
            dest.writeInt(1)
            dest.writeInt(urgency)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(answerDescription)
    }

    companion object CREATOR : Parcelable.Creator<TriageAnswer> {
        override fun createFromParcel(parcel: Parcel): TriageAnswer {
            val answerId = parcel.readInt()
            val synonymsCount = parcel.readInt()
            val synonyms = mutableSetOf<String>()
            for (i in 0 until synonymsCount) {
                // The !! cannot fail for parcels from writeToParcel, since synonyms holds only
                // non-null strings.
                synonyms.add(parcel.readString()!!)
            }
            val text = parcel.readString()!!
            val answerKey = parcel.readString()!!
            val action = parcel.readString()
            val hasUrgency = parcel.readInt()
            val urgency: Int? =
                if (hasUrgency == 0) null else parcel.readInt()
            val answerDescription = parcel.readString()
            return TriageAnswer(
                answerId = answerId,
                synonyms = synonyms,
                text = text,
                answerKey = answerKey,
                action = action,
                urgency = urgency,
                answerDescription = answerDescription
            )
        }

        override fun newArray(size: Int): Array<TriageAnswer?> {
            return arrayOfNulls(size)
        }
    }
}
