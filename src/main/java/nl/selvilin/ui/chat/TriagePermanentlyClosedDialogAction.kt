/*
 * Returns a reference to the same global generic dialog action, used for the permanently closed
 * triage case.
 */
package nl.selvilin.ui.chat

internal fun ChatFragmentDirections.Companion.triagePermanentlyClosedDialogAction() =
    ::actionGlobalGenericDialogFragment
