/*
 * Supplies the shared data layer with this app's fixed identity (application id, database name,
 * label code), its API and chat socket endpoints, and a chat welcome message in the user's chosen
 * language.
 */
package nl.zalrefen.app.data

import android.content.Context
import nl.zalrefen.app.R
import nl.selvilin.PreferencesDao
import nl.selvilin.config.DataConfigProvider
import nl.selvilin.ui.utilities.extensions.toLocaleContext

class DokterDataConfigProvider(
    private val context: Context,
    private val prefDao: PreferencesDao
) : DataConfigProvider {

    override val applicationId = "nl.zalrefen.app"
    override val databaseName = "dokter.db"
    override val labelCode = "ZalreFen"

    override val baseAPIUrl = "https://api.app.selvilin.nl/api/"
    override val webSocketUrl: String = "wss://api.app.selvilin.nl/api/v1/chat"

    override val legacyDatabaseCode = labelCode

    /**
     * This is a getter, so each read resolves the string under the current appLanguageCode, not
     * the language set when the provider was built.
     */
    override val chatWelcomeMessage: String
        get() = context.toLocaleContext(prefDao.appLanguageCode).resources
            .getString(R.string.chat_welcome_message)
}
