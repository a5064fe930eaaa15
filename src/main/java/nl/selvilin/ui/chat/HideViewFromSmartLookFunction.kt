/*
 * Wraps the fragment's hideViewFromSmartLook as a function value that takes a View.
 */
package nl.selvilin.ui.chat

import android.view.View

class HideViewFromSmartLookFunction(private val fragment: ChatFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.hideViewFromSmartLook(view)
    }
}
