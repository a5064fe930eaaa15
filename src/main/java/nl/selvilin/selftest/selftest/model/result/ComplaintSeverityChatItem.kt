package nl.selvilin.selftest.selftest.model.result

/**
 * The row above the results that says how well they match.
 */
data class ComplaintSeverityChatItem(
    val type: SeverityType
) : ResultItem()
