/*
 * Shows a "not available" notice that only informs the user. It logs its page view through
 * TriageViewModel when the view is created and returns no result to the screen that opened it.
 */
package nl.selvilin.ui.triage.dialogs

import android.os.Bundle
import android.view.View
import nl.selvilin.analytics.PageName
import nl.selvilin.ui.base.BaseDialogFragment
import nl.selvilin.ui.databinding.DialogTriageNotAvailableBinding
import nl.selvilin.ui.triage.TriageViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TriageNotAvailableDialogFragment :
    BaseDialogFragment<DialogTriageNotAvailableBinding>(DialogTriageNotAvailableBinding::inflate) {

    private val viewModel by viewModel<TriageViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.trackQuestionPage(PageName.TRIAGE_NOT_AVAILABLE.value)

        // The accept button and the close container both simply dismiss the dialog, so they act
        // the same.
        binding.acceptButton.setOnClickListener {
            dismiss()
        }
        binding.closeButtonContainer.setOnClickListener {
            dismiss()
        }
    }
}
