/*
 * Intro screen view model whose page tracking calls are delegated to the injected tracker.
 */
package nl.selvilin.ui.confirmId

import nl.selvilin.analytics.PageTracker
import nl.selvilin.ui.base.BaseViewModel

class ConfirmIdIntroViewModel(
    private val pageTracker: PageTracker,
) : BaseViewModel(), PageTracker by pageTracker
