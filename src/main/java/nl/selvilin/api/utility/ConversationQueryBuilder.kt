/*
 * Collects filter clauses in one shared query string, each starting with a semicolon; build strips
 * the first semicolon, returns the text, and clears the shared state for the next query.
 */
package nl.selvilin.api.utility

import java.time.LocalDateTime
import nl.selvilin.domain.utilities.extensions.toJson

object ConversationQueryBuilder {

    @JvmField
    var queryString = ""

    fun createdAfter(createdAfter: LocalDateTime): ConversationQueryBuilder {
        queryString += ";created=gt=${createdAfter.toJson()}"
        return this
    }

    fun build(): String? {
        return if (queryString.isEmpty()) null else queryString.substring(1).apply {
            queryString = ""
        }
    }
}
