/*
 * Models a triage step that asks for a written description with photos, and carries it with any
 * earlier answer across Android Parcels. newInstance builds it from a TriageQuestion, while
 * writeToParcel and Creator.createFromParcel share one field order that must stay in step. The
 * nested Answer pairs the text with a list of image URLs, and only the text is exposed as its
 * answer value.
 */
package nl.selvilin.ui.triage.questionnaire.stepmodels

import android.os.Parcel
import android.os.Parcelable
import nl.selvilin.domain.model.triage.DomainTriageQuestionType
import nl.selvilin.ui.triage.model.TriageQuestion

class ImageUploadingStep(
    override val id: String,
    override val title: String?,
    override val description: String?,
    override val isOptional: Boolean,
    val isUncertainAllowed: Boolean,
    override val imageUrls: List<String> = emptyList(),
    override val extra: Parcelable? = null,
    val previousSelectedAnswer: Answer?
) : TriageStep {

    data class Answer(
        val textAnswer: String,
        val imageUrlList: List<String>
    ) : TriageStepAnswer {

        /**
         * Tagged with the DESCRIPTIVE_WITH_PHOTO question type's answerType. imageUrlList is
         * reachable only through its own property, not through answer.
         */
        override val type: String
            get() = DomainTriageQuestionType.DESCRIPTIVE_WITH_PHOTO.answerType

        override val answer: String
            get() = textAnswer

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Text first, then the URL list. createFromParcel reads them in this order and asserts
         * both non-null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(textAnswer)
            dest.writeStringList(imageUrlList)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Answer> = Creator()
        }

        class Creator : Parcelable.Creator<Answer> {

            override fun createFromParcel(source: Parcel): Answer = Answer(
                source.readString()!!,
                source.createStringArrayList()!!
            )

            override fun newArray(size: Int): Array<Answer?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeInt(if (isOptional) 1 else 0)
        dest.writeInt(if (isUncertainAllowed) 1 else 0)
        // These imageUrls belong to the question itself and are kept separate from the
        // imageUrlList inside Answer.
        dest.writeStringList(imageUrls)
        dest.writeParcelable(extra, flags)
        // A flag tells the reader whether a previous answer follows
        if (previousSelectedAnswer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            previousSelectedAnswer.writeToParcel(dest, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ImageUploadingStep> = Creator()

        /**
         * isOptional inverts isRequired, the question's single imageUrl becomes a one-element
         * list, and extra keeps its null default.
         */
        fun newInstance(triageQuestion: TriageQuestion, answer: Answer?) = ImageUploadingStep(
            triageQuestion.questionId,
            triageQuestion.title,
            triageQuestion.description,
            !triageQuestion.isRequired,
            triageQuestion.isUncertainAllowed,
            listOf(triageQuestion.imageUrl),
            previousSelectedAnswer = answer
        )
    }

    class Creator : Parcelable.Creator<ImageUploadingStep> {

        override fun createFromParcel(source: Parcel): ImageUploadingStep {
            val id = source.readString()!!
            val title = source.readString()
            val description = source.readString()
            val isOptional = source.readInt() != 0
            val isUncertainAllowed = source.readInt() != 0
            val imageUrls = source.createStringArrayList()!!
            // This class's class loader lets the parcel instantiate the concrete Parcelable held
            // in extra.
            val extra = source.readParcelable<Parcelable>(ImageUploadingStep::class.java.classLoader)
            val hasPreviousAnswer = source.readInt() != 0
            // A non-zero flag means the nested Answer's text and URL list come next; zero gives
            // null.
            val previousSelectedAnswer = if (hasPreviousAnswer) Answer.CREATOR.createFromParcel(source) else null
            return ImageUploadingStep(id, title, description, isOptional, isUncertainAllowed, imageUrls, extra, previousSelectedAnswer)
        }

        override fun newArray(size: Int): Array<ImageUploadingStep?> = arrayOfNulls(size)
    }
}
