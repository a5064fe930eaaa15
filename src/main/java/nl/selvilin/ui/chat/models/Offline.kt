/*
 * Offline case of OnlineStatus, with an optional stringRes Int that defaults to null.
 */
package nl.selvilin.ui.chat.models

data class Offline(val stringRes: Int? = null) : OnlineStatus()
