package nl.selvilin.ui.utilities

import nl.selvilin.ui.R
import nl.selvilin.ui.onboarding.model.Gender
import nl.selvilin.ui.onboarding.views.RadioTwoOptionsField

/**
 * For a gender field whose options are labelled with R.string.man and R.string.woman. OTHER
 * clears the selection.
 */
fun RadioTwoOptionsField.setGender(gender: Gender) {
    setValue(
        when (gender) {
            Gender.MAN -> context.getString(R.string.man)
            Gender.WOMAN -> context.getString(R.string.woman)
            Gender.OTHER -> ""
        }
    )
}

/**
 * null while nothing is selected.
 */
fun RadioTwoOptionsField.valueAsGender(): Gender? =
    when (getValue()) {
        null -> null
        context.getString(R.string.man) -> Gender.MAN
        context.getString(R.string.woman) -> Gender.WOMAN
        else -> Gender.OTHER
    }

/**
 * For a yes/no field: the first option is true, the second false, and null while nothing is
 * selected.
 */
fun RadioTwoOptionsField.valueAsBoolean(): Boolean? =
    when (getValue()) {
        null -> null
        firstOption ?: "" -> true
        else -> false
    }
