/*
 * Maps chat errors from the view model to UI feedback: an offline user flips the toolbar status, a
 * reached image limit logs an event and shows a short toast, and other errors are ignored.
 */
package nl.selvilin.ui.chat

import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.model.chat.ChatError
import nl.selvilin.ui.R
import nl.selvilin.ui.chat.models.Offline

class ChatErrorCollector(private val fragment: ChatFragment) : FlowCollector<ChatError> {
    override suspend fun emit(error: ChatError) {
        when (error) {
            ChatError.USER_OFFLINE -> {
                // Uses Offline with its default arguments, unlike ServiceAvailabilityCollector,
                // which passes a short offline message.
                fragment.binding.toolbarView.setChatOnlineStatus(Offline())
            }
            ChatError.IMAGE_LIMIT_REACHED -> {
                fragment.viewModel.trackEvent(EventKey.ErrorImageLimitReached)
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.resources.getText(R.string.attachment_limit_reached),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> Unit
        }
    }
}
