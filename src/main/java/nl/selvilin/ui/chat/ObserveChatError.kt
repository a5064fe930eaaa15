/*
 * Shows an alert dialog with each chat error's message as the view model's error flow emits it,
 * until the collecting coroutine is cancelled.
 */
package nl.selvilin.ui.chat

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import nl.selvilin.ui.R

private suspend fun ChatFragment.observeChatError() {
    viewModel.chatError.collect { error ->
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(error.message)
            .setPositiveButton(R.string.chat_feedback_ok, null)
            .show()
    }
}
