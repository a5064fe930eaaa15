/*
 * Describes, for each kind of value, its starting value and whether input is required; numbers and
 * birth dates also carry bounds.
 */
package nl.selvilin.ui.views.profileform

import nl.selvilin.ui.onboarding.model.Gender

sealed interface ValueRequirement {
    /**
     * Typed Any? here; each subtype overrides it with its own type, so a when over the sealed
     * subtypes yields the typed value.
     */
    val initialValue: Any?
    val required: Boolean

    data class StringRequirement(
        override val initialValue: String,
        override val required: Boolean
    ) : ValueRequirement

    data class NumberRequirement(
        override val initialValue: Int?,
        override val required: Boolean,
        val minValue: Int,
        val maxValue: Int
    ) : ValueRequirement

    data class BooleanRequirement(
        override val initialValue: Boolean?,
        override val required: Boolean
    ) : ValueRequirement

    data class GenderRequirement(
        override val initialValue: Gender?,
        override val required: Boolean
    ) : ValueRequirement

    /**
     * A birth date starts as a String and is bounded by ages, not by dates.
     */
    data class BirthDateRequirement(
        override val initialValue: String,
        override val required: Boolean,
        val minAge: Int,
        val maxAge: Int
    ) : ValueRequirement
}
