// Stand-in for the session-recording SDK imported as com.cyvazo.android.core, which no registry
// reachable here serves. It records nothing: it only keeps the preferences it is given. Only the
// members this project calls are written; see the README's "Stand-ins" section.
package com.cyvazo.android.core.api

import com.cyvazo.android.core.video.annotation.RenderingMode

class Smartlook private constructor() {

    val preferences = Preferences()

    /**
     * Recording is not available in this stand-in, so starting does nothing.
     */
    fun start() = Unit

    fun stop() = Unit

    class Preferences {
        var projectKey: String? = null
        var renderingMode: RenderingMode? = null
    }

    companion object {
        private val sharedInstance by lazy { Smartlook() }

        /**
         * Callers use both the property form and getInstance(); the JVM name keeps the two apart.
         */
        @get:JvmName("instance")
        val instance: Smartlook
            get() = sharedInstance

        @JvmStatic
        fun getInstance(): Smartlook = sharedInstance
    }
}
