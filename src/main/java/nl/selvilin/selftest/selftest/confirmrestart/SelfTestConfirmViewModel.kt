/*
 * Gives the dialog a view model that forwards every PageTracker call to the injected tracker.
 */
package nl.selvilin.selftest.selftest.confirmrestart

import androidx.lifecycle.ViewModel
import nl.selvilin.analytics.PageTracker

internal class SelfTestConfirmViewModel(
    private val pageTracker: PageTracker
) : ViewModel(), PageTracker by pageTracker
