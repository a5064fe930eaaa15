/*
 * Returns a reference to the global generic dialog navigation action, used for the
 * triage-not-available case.
 */
package nl.selvilin.ui.chat

internal fun ChatFragmentDirections.Companion.triageNotAvailableDialogAction() = ::actionGlobalGenericDialogFragment
