// Stand-in for the session-recording SDK imported as com.cyvazo.android.core, which no registry
// reachable here serves. Nothing is recorded, so there is nothing to hide. Only the members this
// project calls are written; see the README's "Stand-ins" section.
package com.cyvazo.android.core.api.extension

import android.view.View

/**
 * Marks a view to be left out of recordings; with nothing recorded this has no effect.
 */
@Suppress("UnusedReceiverParameter", "UNUSED_PARAMETER")
fun View.setSensitive(isSensitive: Boolean) = Unit
