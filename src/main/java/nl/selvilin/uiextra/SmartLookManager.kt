/*
 * Drives the Smartlook recording SDK on behalf of SmartLookService, and does so only when the
 * config supplies a project key.
 */
package nl.selvilin.uiextra

import android.view.View
import com.cyvazo.android.core.api.Smartlook
import com.cyvazo.android.core.api.extension.setSensitive
import com.cyvazo.android.core.video.annotation.RenderingMode
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.ui.smartlook.SmartLookService

class SmartLookManager(
    val uiConfigProvider: UiConfigProvider,
) : SmartLookService {

    override fun hideView(view: View) {
        // Flags the view as sensitive to the SDK.
        view.setSensitive(true)
    }

    override fun start() {
        if (uiConfigProvider.smartLookProjectKey != null) {
            // initialise must run first because it sets the smartLook field that the next line
            // reads.
            initialise()
            smartLook.start()
        }
    }

    lateinit var smartLook: Smartlook

    fun initialise() {
        val instance = Smartlook.instance
        instance.preferences.projectKey = uiConfigProvider.smartLookProjectKey
        instance.preferences.renderingMode = RenderingMode.NATIVE
        smartLook = instance
    }

    override fun stop() {
        if (uiConfigProvider.smartLookProjectKey != null) {
            // Covers stop being called before start, when the lateinit field is still unset and
            // reading it would throw.
            if (::smartLook.isInitialized) {
                smartLook.stop()
            }
        }
    }
}
