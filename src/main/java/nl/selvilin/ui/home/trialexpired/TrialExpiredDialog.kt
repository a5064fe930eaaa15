/*
 * Shows a dialog that asks for a relation number. Submitting lets the view model check it. A valid
 * number is saved, tracked as a success and closes the dialog. An invalid one shows an error on
 * the field and is tracked as a failure.
 */
package nl.selvilin.ui.home.trialexpired

import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import nl.selvilin.analytics.PageName
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseDialogFragment
import nl.selvilin.ui.databinding.DialogTrialExpiredBinding
import nl.selvilin.ui.utilities.extensions.setSize
import org.koin.androidx.viewmodel.ext.android.viewModel

class TrialExpiredDialog : BaseDialogFragment<DialogTrialExpiredBinding>(DialogTrialExpiredBinding::inflate) {

    val viewModel: TrialExpiredViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Back presses and outside taps cannot dismiss the dialog, so only a valid submit closes
        // it.
        isCancelable = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.trackPage(PageName.ENTER_RELATION_NUMBER)
        binding.submitButton.setOnClickListener { validateRelationNumber() }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on each resume, the width becomes 90 percent of the given width, truncated
        // (1080 gives 972), and the height wraps the content.
        setSize { width, _ ->
            Size((width * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun validateRelationNumber() {
        val relationId = binding.relationNumberField.value
        if (viewModel.isValid(relationId)) {
            viewModel.saveRelationNumber(relationId)
            viewModel.trackEvent(EventKey.SaveTrialRelationNumberSuccess)
            dismiss()
        } else {
            binding.relationNumberField.setError(getString(R.string.relation_number_error))
            viewModel.trackEvent(EventKey.SaveTrialRelationNumberFail)
        }
    }
}
