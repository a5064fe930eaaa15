package nl.selvilin.config

import androidx.annotation.Keep

/**
 * Fields a configuration can switch on in the onboarding and profile forms. BSN_OR_ADDRESS asks
 * for a BSN, or an address when the user has none.
 */
@Keep
enum class ProfileFormFields {
    NAME,
    SURNAME,
    GENDER,
    AGE,
    BIRTH_DATE,
    EMAIL,
    PHONE,
    INSURANCE,
    BSN,
    ADDRESS,
    BSN_OR_ADDRESS
}
