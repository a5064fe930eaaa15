/*
 * Gives a lambda that returns this fragment itself, which serves as the default ViewModel owner.
 */
package nl.selvilin.ui.chat

import androidx.fragment.app.Fragment

internal fun Fragment.fragmentProducer(): () -> Fragment = { this }
