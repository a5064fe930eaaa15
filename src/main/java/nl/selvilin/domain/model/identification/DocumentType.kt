/*
 * Enum of identity document kinds, each paired with a fixed display string.
 */
package nl.selvilin.domain.model.identification

import androidx.annotation.Keep

@Keep
enum class DocumentType(val value: String) {
    ID_CARD("Identiteitskaart"),
    PASSPORT("Paspoort"),
    DRIVERS_LICENSE("Rijbewijs"),
    GREEN_CARD("Vreemdelingendocument"),
}
