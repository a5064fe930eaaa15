package com.zenrelia.questionnaire.domain.step

import android.os.Parcelable

/**
 * A Step object that represents a page in a questionnaire.
 *
 * [Step] and [StepAnswer] have to be implemented in tandem.
 *
 */
interface Step : Parcelable {

    /**
     * An ID for this step.
     */
    val id: String

    /**
     * A title for this step.
     */
    val title: String?

    /**
     * A description for this step.
     */
    val description: String?

    /**
     * Whether this step is optional.
     */
    val isOptional: Boolean

    /**
     * Any extra information your Step implementation needs.
     */
    val extra: Parcelable?
}
