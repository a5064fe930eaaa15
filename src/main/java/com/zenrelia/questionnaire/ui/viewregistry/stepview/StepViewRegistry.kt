/*
 * Holds step-to-view mappings, indexes them by step class for lookups, and parcels them as a count
 * followed by each mapping. Construction rejects repeated step classes. Equality, hashing and
 * toString rely only on the mapping list, so two registries with the same mappings in a different
 * order are unequal.
 */
package com.zenrelia.questionnaire.ui.viewregistry.stepview

import android.os.Parcel
import android.os.Parcelable

import com.zenrelia.questionnaire.domain.step.Step

/**
 * A registry that holds the list of mappings to let the questionnaire view know which [StepView] to use for displaying each [Step], given the type of that [Step].
 * Each step type may only have at most ONE corresponding view type.
 */
@Suppress("ParcelCreator")
public class StepViewRegistry(
    public val stepToViewMapping: List<StepToViewMapping>
) : Parcelable {

    /**
     * Lookups match the exact class, so a subclass of a registered step type gets no view type.
     */
    private val map = stepToViewMapping.map { it.stepType to it.viewType }.toMap()

    public fun getStepViewTypeOrNull(stepClass: Class<out Step>): StepViewType? {
        return map[stepClass]
    }

    /**
     * Throws IllegalStateException naming the class when no mapping matches.
     */
    public fun requireStepViewType(stepClass: Class<out Step>): StepViewType {
        return getStepViewTypeOrNull(stepClass)
            ?: throw IllegalStateException("No view type registered for step type $stepClass")
    }

    init {
        // For example, mappings for A, B, A count as {A=2, B=1}, which leaves the key set {A}, so
        // construction fails.
        val duplicateStepClasses = stepToViewMapping
            .groupingBy { it.stepType }
            .eachCount()
            .filter { it.value > 1 }
            .keys

        if (duplicateStepClasses.isNotEmpty()) {
            throw IllegalStateException(
                """
                Your step to view mapping contains the following duplicate step types: $duplicateStepClasses
                Remove the duplicates, such that each step type has exactly 1 corresponding view type.
                """
            )
        }
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StepViewRegistry) return false

        if (stepToViewMapping != other.stepToViewMapping) return false

        return true
    }

    override fun hashCode(): Int {
        return stepToViewMapping.hashCode()
    }

    override fun toString(): String {
        return "StepViewRegistry(stepToViewMapping=$stepToViewMapping)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(stepToViewMapping.size)
        stepToViewMapping.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<StepViewRegistry> {
        override fun createFromParcel(parcel: Parcel) = StepViewRegistry(
            (0 until parcel.readInt()).map {
                StepToViewMapping.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<StepViewRegistry>(size)
    }
}
