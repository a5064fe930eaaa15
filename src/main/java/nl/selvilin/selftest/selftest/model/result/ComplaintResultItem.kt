/*
 * Result list entry for one complaint, whose mirroLink may be null.
 */
package nl.selvilin.selftest.selftest.model.result

data class ComplaintResultItem(
    val title: String,
    val description: String,
    val mirroLink: String?,
    val code: String
) : ResultItem()
