/*
 * Calls the subclass's startRequiredLibraries hook right after Application.onCreate finishes.
 */
package nl.selvilin

import android.app.Application

abstract class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        startRequiredLibraries()
    }

    abstract fun startRequiredLibraries()
}
