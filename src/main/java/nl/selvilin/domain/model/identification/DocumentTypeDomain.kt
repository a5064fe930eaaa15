/*
 * Document types, each holding a Dutch label; @Keep stops shrinkers removing them.
 */
package nl.selvilin.domain.model.identification

import androidx.annotation.Keep

@Keep
enum class DocumentTypeDomain(val value: String) {
    ID_CARD("Identiteitskaart"),
    PASSPORT("Paspoort"),
    DRIVERS_LICENSE("Rijbewijs"),
    GREEN_CARD("Vreemdelingendocument")
}
