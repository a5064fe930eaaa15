/*
 * Wraps an already created fragment as a producer that hands back that same instance on every
 * call.
 */
package nl.selvilin.ui.home

import androidx.fragment.app.Fragment

internal class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
