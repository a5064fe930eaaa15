/*
 * Wraps a list of complaint areas in one value object.
 */
package nl.selvilin.selftest.selftest.model

data class ComplaintAreaWrapper(
    val complaintAreas: List<ComplaintArea>
)
