/*
 * Identity document types offered by the form, each with its label resource; @Keep stops code
 * shrinking from removing or renaming them.
 */
package nl.selvilin.ui.confirmId

import androidx.annotation.Keep
import androidx.annotation.StringRes
import nl.selvilin.ui.R

@Keep
enum class DocumentType(
    @StringRes val stringRes: Int,
) {
    ID_CARD(R.string.gp_appointment_form_id_card),
    PASSPORT(R.string.gp_appointment_form_passport),
    DRIVERS_LICENSE(R.string.gp_appointment_form_driver_licence),
    GREEN_CARD(R.string.gp_appointment_form_alien),
}
