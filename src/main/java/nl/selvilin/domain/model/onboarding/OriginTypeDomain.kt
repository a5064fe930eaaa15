package nl.selvilin.domain.model.onboarding

import androidx.annotation.Keep

/**
 * How the user came to the service; sent to the backend as the customer entry type.
 */
@Keep
enum class OriginTypeDomain {
    GP,
    GP_CENTER,
    VACATION_NL,
    VACATION_OTHER,
    UKRAINIAN,
    OTHERS,
    REGIONAL_PRACTICE
}
