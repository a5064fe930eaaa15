package nl.selvilin.ui.triage.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Represents a triage model,
 * encapsulates a question, triage state, progress, action, urgency, and a dialog.
 *
 * @property question The question associated with the triage, if any.
 * @property state The current state of the triage process.
 * @property progress The current progress of the triage, if any.
 * @property action The presentation action type associated with the triage, if any.
 * @property urgency The urgency level of the triage, if any.
 * @property previousSelectedAnswer The last selected answer in the triage, if any.
 * @property isGoBackAllowed Flag indicating whether going back is allowed in the triage.
 * @property popup The dialog associated with the triage, if any.
 */
@Keep
data class TriageModel(
    val question: TriageQuestion?,
    val state: TriageStatePresentation = TriageStatePresentation.IN_PROGRESS,
    val progress: Double? = null,
    val action: TriageActionTypePresentation? = null,
    val urgency: Int? = null,
    val previousSelectedAnswer: TriagePreviousAnswer? = null,
    val isGoBackAllowed: Boolean = false,
    val popup: TriageDialogModel?,
) : Parcelable {
    /**
     * Calculates the progress percentage of the triage process.
     *
     * @return The progress percentage, or 0 if progress is null.
     */
    fun getProgressPercent(): Int {
        // progress is treated as a fraction and truncated, not rounded or clamped: 0.374 gives 37
        // and 0.999 gives 99.
        return if (progress != null) {
            (progress * 100).toInt()
        } else {
            0
        }
    }

    /**
     * The read order must match writeToParcel exactly. Each nullable field is preceded by an int
     * flag, where 0 means null and anything else means a value follows.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else TriageQuestion.CREATOR.createFromParcel(parcel) },
        TriageStatePresentation.valueOf(parcel.readString()!!),
        parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
        parcel.readInt().let { if (it == 0) null else TriageActionTypePresentation.valueOf(parcel.readString()!!) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else TriagePreviousAnswer.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { it != 0 },
        parcel.readInt().let { if (it == 0) null else TriageDialogModel.CREATOR.createFromParcel(parcel) },
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The presence flag is written first so the reader knows whether a nested TriageQuestion
        // follows.
        if (question == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            question.writeToParcel(dest, flags)
        }
        // state is never null, so it is written by name with no flag. valueOf throws if the name
        // is not a current constant.
        dest.writeString(state.name)
        if (progress == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(progress)
        }
        if (action == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeString(action.name)
        }
        if (urgency == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(urgency)
        }
        if (previousSelectedAnswer == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            previousSelectedAnswer.writeToParcel(dest, flags)
        }
        // The non-null Boolean is stored as 1 or 0 with no presence flag, so it takes one int
        // instead of two.
        dest.writeInt(if (isGoBackAllowed) 1 else 0)
        if (popup == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            popup.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Creator for creating instances of [TriageModel] from a [Parcel].
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TriageModel> = object : Parcelable.Creator<TriageModel> {
            override fun createFromParcel(parcel: Parcel): TriageModel {
                return TriageModel(parcel)
            }

            override fun newArray(size: Int): Array<TriageModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
