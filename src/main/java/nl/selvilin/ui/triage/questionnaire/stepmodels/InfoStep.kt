/*
 * Models an informational triage step that can be passed between Android components as a
 * Parcelable. It is built either from a TriageQuestion through newInstance or from a parcel
 * through CREATOR. writeToParcel and createFromParcel handle the same fields in the same order, so
 * any field that is added, removed or moved must change in both places together. The previously
 * chosen answer is stored behind an int flag: 1 followed by the Answer payload, or a lone 0 when
 * there is none. The nested Answer reports the INSTRUCTION answer type.
 */
package nl.selvilin.ui.triage.questionnaire.stepmodels

import android.os.Parcel
import android.os.Parcelable
import nl.selvilin.domain.model.triage.DomainTriageQuestionType
import nl.selvilin.ui.triage.model.TriageQuestion

class InfoStep(
    override val id: String,
    override val title: String?,
    override val description: String?,
    override val isOptional: Boolean,
    val isUncertainAllowed: Boolean,
    override val imageUrls: List<String> = listOf(),
    override val extra: Parcelable? = null,
    val previousSelectedAnswer: Answer?,
) : TriageStep, Parcelable {

    companion object {

        /**
         * isOptional is the inverse of isRequired; imageUrls is always a one-entry list, holding
         * the question's imageUrl.
         */
        fun newInstance(
            triageQuestion: TriageQuestion,
            answer: Answer?,
        ): InfoStep = InfoStep(
            id = triageQuestion.questionId,
            title = triageQuestion.title,
            description = triageQuestion.description,
            isOptional = !triageQuestion.isRequired,
            isUncertainAllowed = triageQuestion.isUncertainAllowed,
            imageUrls = listOf(triageQuestion.imageUrl),
            previousSelectedAnswer = answer,
        )

        @JvmField
        val CREATOR: Parcelable.Creator<InfoStep> = object : Parcelable.Creator<InfoStep> {
            // Reads each field in exactly the order writeToParcel wrote it; id is unwrapped with
            // !!, so a parcel carrying a null id throws here.
            override fun createFromParcel(parcel: Parcel) = InfoStep(
                id = parcel.readString()!!,
                title = parcel.readString(),
                description = parcel.readString(),
                isOptional = parcel.readInt() != 0,
                isUncertainAllowed = parcel.readInt() != 0,
                imageUrls = parcel.createStringArrayList()!!,
                extra = parcel.readParcelable(InfoStep::class.java.classLoader),
                previousSelectedAnswer = if (parcel.readInt() != 0) Answer.CREATOR.createFromParcel(parcel) else null,
            )

            override fun newArray(size: Int): Array<InfoStep?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeInt(if (isOptional) 1 else 0)
        dest.writeInt(if (isUncertainAllowed) 1 else 0)
        dest.writeStringList(imageUrls)
        dest.writeParcelable(extra, flags)
        // Writes a presence flag before the payload: with an answer the parcel gets 1 then the
        // skip string, and without one it gets only 0, which is the check createFromParcel
        // performs.
        previousSelectedAnswer?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    /**
     * The answer recorded for this step carries only the skip string; answer returns it unchanged,
     * and the parcel stores it as a single string.
     */
    data class Answer(
        val skip: String = "",
    ) : TriageStepAnswer, Parcelable {

        override val answer: Any
            get() = skip

        override val type: String
            get() = DomainTriageQuestionType.INSTRUCTION.answerType

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(skip)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Answer> = object : Parcelable.Creator<Answer> {
                // readString()!! needs the stored skip to be non-null, which holds for anything
                // writeToParcel wrote, since skip is non-nullable.
                override fun createFromParcel(parcel: Parcel) = Answer(parcel.readString()!!)

                override fun newArray(size: Int): Array<Answer?> = arrayOfNulls(size)
            }
        }
    }
}
