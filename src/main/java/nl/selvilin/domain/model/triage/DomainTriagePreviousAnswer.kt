/*
 * Records the answer already given to a triage question: its id and type, an untyped answer value,
 * optional image strings and an optional description. Equality, hashing and text form are written
 * by hand over all five fields.
 */
package nl.selvilin.domain.model.triage

class DomainTriagePreviousAnswer(
    val questionId: String,
    val type: DomainTriageQuestionType,
    val answer: Any? = null,
    val images: List<String>? = null,
    val description: String? = null
) {
    /**
     * answer is Any?, so it is compared with that object's own equals. Two lists with the same
     * elements match, but two separate arrays never do.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DomainTriagePreviousAnswer) return false

        if (questionId != other.questionId) return false
        if (type != other.type) return false
        if (answer != other.answer) return false
        if (images != other.images) return false
        if (description != other.description) return false

        return true
    }

    /**
     * Uses the same five fields as equals, each null counting as 0, so equal answers hash alike.
     */
    override fun hashCode(): Int {
        var result = questionId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (answer?.hashCode() ?: 0)
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DomainTriagePreviousAnswer(questionId=$questionId, type=$type, answer=$answer, " +
            "images=$images, description=$description)"
    }
}
