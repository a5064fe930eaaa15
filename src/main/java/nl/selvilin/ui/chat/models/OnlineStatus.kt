/*
 * Sealed root of the online status, so a when over Online and Offline can be exhaustive.
 */
package nl.selvilin.ui.chat.models

sealed class OnlineStatus
