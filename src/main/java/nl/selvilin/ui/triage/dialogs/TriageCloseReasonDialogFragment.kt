/*
 * Shows a non-cancelable dialog that asks for an optional reason for closing the triage chat and
 * hands that reason back to the screen below it. On creation it logs the page view through the
 * shared TriageViewModel and wires the listeners. Tapping yes logs an event, stores the text (or
 * null) in the previous back stack entry's saved state, then dismisses.
 */
package nl.selvilin.ui.triage.dialogs

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.navigation.fragment.findNavController
import nl.selvilin.analytics.PageName
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.ui.base.BaseDialogFragment
import nl.selvilin.ui.databinding.DialogTriageCloseReasonBinding
import nl.selvilin.ui.triage.TriageViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TriageCloseReasonDialogFragment :
    BaseDialogFragment<DialogTriageCloseReasonBinding>(DialogTriageCloseReasonBinding::inflate) {

    val viewModel by viewModel<TriageViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside taps won't dismiss the dialog, so the yes button is the shown
        // way out.
        isCancelable = false

        viewModel.trackQuestionPage(PageName.TRIAGE_REJECT_CHAT_REASON.value)

        initListeners()
        observeViewModel()
    }

    private fun initListeners() {
        binding.yesButton.setOnClickListener {
            viewModel.trackEvent(EventKey.TriageCloseRejectChatSubmitReason)
            // Only a truly empty field maps to null, so the caller can tell that no reason was
            // given; whitespace such as "  " is sent unchanged.
            val result = if (isReasonEmpty()) null else binding.input.text.toString()
            // If there is no previous entry, the ?. chain stores nothing and the dialog still
            // dismisses.
            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                "CLOSE_DIALOG_CLOSE_REASON",
                result
            )
            dismiss()
        }

        // Keeps a scrolling parent from taking over touches while the input is being touched
        binding.input.setOnTouchListener { view, event ->
            view.parent.requestDisallowInterceptTouchEvent(true)
            // ACTION_MASK strips the pointer-index bits, so the check matches ACTION_UP for any
            // pointer.
            if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Returning false leaves the event unconsumed, so the input still handles it for
            // cursor placement and its own scrolling.
            return@setOnTouchListener false
        }
    }

    fun isReasonEmpty(): Boolean = (binding.input.text.toString()).isEmpty()

    private fun observeViewModel() {
    }

    companion object
}
