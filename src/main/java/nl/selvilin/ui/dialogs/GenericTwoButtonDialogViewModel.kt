/*
 * Handles page tracking for the dialog by delegating every PageTracker call to the injected
 * tracker.
 */
package nl.selvilin.ui.dialogs

import nl.selvilin.analytics.PageTracker
import nl.selvilin.ui.base.BaseViewModel

class GenericTwoButtonDialogViewModel(
    private val pageTracker: PageTracker,
) : BaseViewModel(), PageTracker by pageTracker
