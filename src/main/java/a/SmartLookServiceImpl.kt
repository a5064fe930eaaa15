/*
 * Starts and stops session recording through the `Smartlook` singleton, but only when the UI
 * config supplies a project key; with a null key both calls return at once. start() configures the
 * instance before starting it, and stop() acts only after that has happened. hideView flags a view
 * as sensitive.
 */
package a

import android.view.View
import com.cyvazo.android.core.api.Smartlook
import com.cyvazo.android.core.api.extension.setSensitive
import com.cyvazo.android.core.video.annotation.RenderingMode
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.ui.smartlook.SmartLookService

class SmartLookServiceImpl(
    val uiConfigProvider: UiConfigProvider
) : SmartLookService {
    /**
     * Assigned only in configure(), so it is unset until start() has run with a key.
     */
    private lateinit var smartLook: Smartlook

    private fun configure() {
        val smartLookNative = Smartlook.getInstance()
        smartLookNative.preferences.projectKey = uiConfigProvider.smartLookProjectKey
        smartLookNative.preferences.renderingMode = RenderingMode.NATIVE
        smartLook = smartLookNative
    }

    override fun hideView(view: View) {
        view.setSensitive(true)
    }

    override fun start() {
        if (uiConfigProvider.smartLookProjectKey == null) {
            return
        }
        // Runs on every start(), applying the key and NATIVE rendering mode again before starting.
        configure()
        smartLook.start()
    }

    override fun stop() {
        if (uiConfigProvider.smartLookProjectKey == null) {
            return
        }
        // Nothing to stop if start() never configured the instance
        if (::smartLook.isInitialized) smartLook.stop()
    }
}
