/*
 * Returns a function reference to this service's hideView, bound to this instance.
 */
package nl.selvilin.ui.chat

import nl.selvilin.ui.smartlook.SmartLookService

internal fun SmartLookService.hideViewReference() = ::hideView
