package com.zenrelia.questionnaire.domain.step

import android.os.Parcelable

/**
 * The answer to a questionnaire step.
 *
 * [StepAnswer] and [Step] have to be implemented in tandem.
 *
 */
interface StepAnswer : Parcelable {

    /**
     * This value can be used to skip one or more steps after the current step.
     */
    val skippableStepNumber: Int
        get() = 0
}
