package nl.selvilin.ui.smartlook

import android.view.View

/**
 * Session recording. Views passed to hideView are masked in the recording.
 */
interface SmartLookService {
    fun start()
    fun stop()
    fun hideView(view: View)
}
