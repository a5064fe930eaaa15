package nl.selvilin.ui.triage.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import nl.selvilin.domain.model.triage.DomainTriageQuestionType

/**
 * Represents a triage question, encapsulating information about the question,
 * its ID, title, type, and possible answers.
 *
 * @property questionId The unique identifier of the triage question.
 * @property title The title or text representation of the question.
 * @property description The description of the question.
 * @property imageUrl The url of the image of the question.
 * @property questionTypeDomain The domain representation of the question type.
 * @property isRequired Indicating whether the question requires an answer.
 * @property isUncertainAllowed Indicating whether the uncertain selection is allowed.
 * @property answers List of possible answers associated with the question.
 */
@Keep
data class TriageQuestion(
    val questionId: String,
    val title: String,
    val description: String,
    val imageUrl: String,
    val questionTypeDomain: DomainTriageQuestionType,
    val isRequired: Boolean,
    val isUncertainAllowed: Boolean,
    val answers: List<TriageAnswer>,
) : Parcelable {
    /**
     * The read order mirrors writeToParcel. The answer count is read once and then that many
     * answers are read, for example 3 followed by three TriageAnswer entries.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        DomainTriageQuestionType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        ArrayList<TriageAnswer>().also { list ->
            for (i in 0 until parcel.readInt()) {
                list.add(TriageAnswer.CREATOR.createFromParcel(parcel))
            }
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(questionId)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(imageUrl)
        parcel.writeString(questionTypeDomain.name)
        // Booleans are stored as 1 or 0, and any nonzero value reads back as true.
        parcel.writeInt(if (isRequired) 1 else 0)
        parcel.writeInt(if (isUncertainAllowed) 1 else 0)
        // The count must come before the items because the reader has no other way to know where
        // the list ends. An empty list writes 0 and nothing else.
        parcel.writeInt(answers.size)
        answers.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TriageQuestion> =
            object : Parcelable.Creator<TriageQuestion> {
                override fun createFromParcel(parcel: Parcel): TriageQuestion =
                    TriageQuestion(parcel)

                override fun newArray(size: Int): Array<TriageQuestion?> = arrayOfNulls(size)
            }
    }
}
