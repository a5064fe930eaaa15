/*
 * Snapshot of one triage step: the current question, flow state, progress, any action or urgency,
 * the previously chosen answer, whether going back is allowed, and an optional popup. It is a
 * plain class, so equality, hashing and text form are written by hand over all eight properties.
 */
package nl.selvilin.domain.model.triage

/**
 * Only questionDomain must be given. The rest default to an in-progress step with no progress,
 * action, urgency, previous answer or popup, and with going back disallowed.
 */
class DomainTriageModel(
    val questionDomain: DomainTriageQuestion?,
    val state: DomainTriageState = DomainTriageState.IN_PROGRESS,
    val progress: Double? = null,
    val action: DomainTriageActionType? = null,
    val urgency: Int? = null,
    val previousSelectedAnswer: DomainTriagePreviousAnswer? = null,
    val isGoBackAllowed: Boolean = false,
    val popup: DomainTriageDialogModel? = null
) {
    /**
     * Two models are equal only when every property matches; the first difference returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DomainTriageModel) return false

        if (questionDomain != other.questionDomain) return false
        if (state != other.state) return false
        if (progress != other.progress) return false
        if (action != other.action) return false
        if (urgency != other.urgency) return false
        if (previousSelectedAnswer != other.previousSelectedAnswer) return false
        if (isGoBackAllowed != other.isGoBackAllowed) return false
        if (popup != other.popup) return false

        return true
    }

    /**
     * Folds the properties in the same order as equals, multiplying by 31 and counting null as 0.
     * Equal models therefore hash equally, so a property added to equals must be added here too.
     */
    override fun hashCode(): Int {
        var result = questionDomain?.hashCode() ?: 0
        result = 31 * result + state.hashCode()
        result = 31 * result + (progress?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + (urgency?.hashCode() ?: 0)
        result = 31 * result + (previousSelectedAnswer?.hashCode() ?: 0)
        result = 31 * result + isGoBackAllowed.hashCode()
        result = 31 * result + (popup?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints all eight properties by name.
     */
    override fun toString(): String {
        return "DomainTriageModel(questionDomain=$questionDomain, state=$state, progress=$progress, " +
            "action=$action, urgency=$urgency, previousSelectedAnswer=$previousSelectedAnswer, " +
            "isGoBackAllowed=$isGoBackAllowed, popup=$popup)"
    }
}
