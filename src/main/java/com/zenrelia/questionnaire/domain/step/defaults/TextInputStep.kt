/*
 * Describes a free-text question step and its answer, both Parcelable so they can travel in a
 * Bundle; the answer reports how many steps to skip through the StepAnswer contract.
 */
package com.zenrelia.questionnaire.domain.step.defaults

import android.os.Parcelable

import com.zenrelia.questionnaire.domain.step.Step
import com.zenrelia.questionnaire.domain.step.StepAnswer

import kotlinx.parcelize.Parcelize

/**
 * Stores inputHint and characterLimit (500 by default) without checking them against any answer.
 */
@Parcelize
class TextInputStep(
    override val id: String,
    override val title: String?,
    override val description: String?,
    override val isOptional: Boolean,
    val inputHint: String? = null,
    val characterLimit: Int = 500,
    override val extra: Parcelable? = null
) : Step {

    /**
     * @property skippablePageCount How many steps to skip relative to the position of the current step.
     */
    @Parcelize
    data class Answer(val answer: String, val skippablePageCount: Int = 0) : StepAnswer {
        /**
         * Passes the answer's own field through unchanged, so the default of 0 means no steps are
         * skipped.
         */
        override val skippableStepNumber: Int
            get() = skippablePageCount
    }
}
