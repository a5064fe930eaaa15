/*
 * Lists the data-layer settings, such as URLs, codes and the database name, with two defaulted
 * flags.
 */
package nl.selvilin.config

interface DataConfigProvider {
    val applicationId: String
    val baseAPIUrl: String
    val webSocketUrl: String
    val labelCode: String
    val legacyDatabaseCode: String
    val chatWelcomeMessage: String
    val supportsMultiLingualTriage: Boolean get() = false
    val databaseName: String
    val isIdDataRequired: Boolean get() = true
}
