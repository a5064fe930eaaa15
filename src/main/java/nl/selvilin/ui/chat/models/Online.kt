/*
 * Online case of OnlineStatus; as an object, it has a single shared instance.
 */
package nl.selvilin.ui.chat.models

object Online : OnlineStatus()
