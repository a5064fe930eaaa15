package nl.selvilin.ui.triage.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import nl.selvilin.domain.model.triage.DomainTriageQuestionType

/**
 * Represents a previous answer in a triage question, including the question's ID, type, and the provided answer.
 * Optionally, it can include images and additional information.
 *
 * @property questionId The ID of the triage question associated with this answer.
 * @property type The type of the triage question associated with this answer.
 * @property answer The answer provided for the question.
 * @property images Optional list of images associated with the answer.
 * @property description Optional additional information related to the answer.
 */
@Keep
data class TriagePreviousAnswer(
    val questionId: String,
    val type: DomainTriageQuestionType,
    val answer: Any? = null,
    val images: List<String>? = null,
    val description: String? = null,
) : Parcelable {
    /**
     * The fields are read in the same order writeToParcel writes them. Both questionId and type
     * must have been written non-null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        DomainTriageQuestionType.valueOf(parcel.readString()!!),
        parcel.readValue(TriagePreviousAnswer::class.java.classLoader),
        parcel.createStringArrayList(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(questionId)
        parcel.writeString(type.name)
        // writeValue writes a type tag before the value, so answer must be a type Parcel supports
        // or writing throws. readValue uses this class's loader to rebuild Parcelable or
        // Serializable answers.
        parcel.writeValue(answer)
        // A null list is written as -1 and read back as null, so null and empty stay different.
        parcel.writeStringList(images)
        parcel.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TriagePreviousAnswer> = object : Parcelable.Creator<TriagePreviousAnswer> {
            override fun createFromParcel(parcel: Parcel): TriagePreviousAnswer = TriagePreviousAnswer(parcel)
            override fun newArray(size: Int): Array<TriagePreviousAnswer?> = arrayOfNulls(size)
        }
    }
}
