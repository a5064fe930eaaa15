/*
 * Shows or hides the typing indicator as the typing flow emits true or false.
 */
package nl.selvilin.ui.chat

import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.FlowCollector

class TypingStateCollector(private val fragment: ChatFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            // Needs a LinearLayoutManager and is read before the indicator appears; if row 9 is
            // the last visible, target is 10, so it scrolls only when itemCount is then 11.
            val target = (fragment.binding.recyclerView.layoutManager as LinearLayoutManager)
                .findLastVisibleItemPosition() + 1

            fragment.chatAdapter.showTypingAnimation()

            // Only follow the typing indicator when the list was already scrolled to the bottom
            if (target == fragment.chatAdapter.itemCount - 1) {
                fragment.binding.recyclerView.smoothScrollToPosition(fragment.chatAdapter.itemCount - 1)
            }
        } else {
            fragment.chatAdapter.stopTypingAnimation()
        }
    }
}
