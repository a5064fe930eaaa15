package nl.selvilin.ui.onboarding.gpoptionalonboarding.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * One row of a practice, practitioner, center or destination list. Passed in navigation
 * arguments, so it is Parcelable.
 */
@Keep
@Parcelize
data class GpSelectionItem(
    val id: String,
    val name: String
) : Parcelable
