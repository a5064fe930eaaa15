// Stand-in for the Matomo Android tracker SDK (org.matomo.sdk), which no registry reachable here
// serves. Nothing is sent anywhere: trackers keep what they are given. Only the members this
// project calls are written; see the README's "Stand-ins" section.
package org.matomo.sdk

import android.content.Context

class Matomo private constructor(private val context: Context) {

    companion object {
        private var instance: Matomo? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): Matomo =
            instance ?: Matomo(context.applicationContext ?: context).also { instance = it }
    }
}
