package nl.selvilin.ui.onboarding.gpoptionalonboarding.models

import androidx.annotation.Keep

/**
 * Where a vacationer lives. Stored by constant name in ExtraOnboardingInfo's parcel.
 */
@Keep
enum class VacationType {
    VACATION_NL, // Lives in the Netherlands
    VACATION_OTHER // Lives abroad
}
