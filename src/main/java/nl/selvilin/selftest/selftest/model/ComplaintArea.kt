package nl.selvilin.selftest.selftest.model

/**
 * One selectable complaint area, identified by its problem area code. As a data class, two areas
 * with the same code are equal, which the selection in the adapter relies on.
 */
data class ComplaintArea(
    val code: String
)
