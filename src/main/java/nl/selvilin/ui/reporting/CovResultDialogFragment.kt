package nl.selvilin.ui.reporting

import android.os.Bundle
import android.view.View
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseDialogFragment
import nl.selvilin.ui.databinding.DialogCovResultBinding

/**
 * Tells the user that the insurance check (COV) of the reported person failed. Both buttons only
 * close it, so the form stays open to correct and submit again.
 */
class CovResultDialogFragment :
    BaseDialogFragment<DialogCovResultBinding>(DialogCovResultBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.dialogTitle.setText(R.string.cov_error_title)
        binding.dialogDescription.text = getString(R.string.cov_error_message, getString(R.string.app_name))

        binding.continueButton.setOnClickListener { dismiss() }
        binding.closeButtonContainer.setOnClickListener { dismiss() }
    }
}
