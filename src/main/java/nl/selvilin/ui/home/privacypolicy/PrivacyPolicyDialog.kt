/*
 * Shows a dialog that cannot be dismissed from outside, in which the user must tick a checkbox
 * before submitting acceptance of the privacy policy. Submitting calls acceptPolicy, and the
 * dialog reacts to the view model's status flow. Loading disables the button. Error shows a toast
 * and re-enables the button to match the checkbox. Success tracks the confirm event, writes
 * "is_privacy_confirmed" = true into the previous back stack entry's saved state, and dismisses.
 * The policy link opens the URL passed in the navigation arguments.
 */
package nl.selvilin.ui.home.privacypolicy

import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.launch
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.DialogPrivacyPolicyBinding
import nl.selvilin.ui.home.privacypolicy.model.UpdatePrivacyStatus
import nl.selvilin.ui.utilities.CustomTabBuilder
import nl.selvilin.ui.utilities.extensions.initDialogWindow
import nl.selvilin.ui.utilities.extensions.setSize
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Dialog for confirming the privacy policy
 */

class PrivacyPolicyDialog : DialogFragment() {

    private lateinit var binding: DialogPrivacyPolicyBinding
    private val viewModel: PolicyDialogViewModel by viewModel()
    private val dialogModelArg: PrivacyPolicyDialogArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogPrivacyPolicyBinding.inflate(inflater, container, false)

        initDialogWindow()
        // With back and outside taps blocked, the Success branch below is the only path in this
        // code that closes the dialog.
        isCancelable = false
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        setSize { width, _ ->
            with(width) {
                // The lambda maps the supplied width to 90 percent of it, rounded down by toInt.
                // For example, 1080 becomes 972, while the height wraps the content.
                Size((times(0.90)).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupCheckboxLayout()

        // The checkbox alone gates the submit button, so the button is enabled exactly while the
        // box is ticked unless a request is loading.
        binding.privacyCheckbox.setOnCheckedChangeListener { _, isChecked -> binding.submitButton.isEnabled = isChecked }
        binding.submitButton.setOnClickListener { viewModel.acceptPolicy() }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on return.
            // StateFlow replays its current value, so each restart reapplies the latest status to
            // the fresh view state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.status.collect {
                    when (it) {
                        UpdatePrivacyStatus.Success -> {
                            viewModel.trackEvent(EventKey.UserPrivacyDialogConfirm)
                            // If there is no previous back stack entry, the safe call skips
                            // writing the flag, but the dialog is still dismissed.
                            findNavController().previousBackStackEntry?.savedStateHandle?.set("is_privacy_confirmed", true)
                            dismiss()
                        }
                        UpdatePrivacyStatus.Loading -> {
                            binding.submitButton.isEnabled = false
                        }
                        UpdatePrivacyStatus.Error -> {
                            showGeneralError()
                            // Error and Idle restore the button from the checkbox rather than
                            // forcing it on, so an unticked box still blocks resubmission.
                            binding.submitButton.isEnabled = binding.privacyCheckbox.isChecked
                        }
                        UpdatePrivacyStatus.Idle -> {
                            binding.submitButton.isEnabled = binding.privacyCheckbox.isChecked
                        }
                    }
                }
            }
        }
    }

    private fun setupCheckboxLayout() {
        // Tapping anywhere on the row toggles the checkbox, which also fires its checked listener
        // and updates the submit button.
        binding.checkboxLayout.setOnClickListener { binding.privacyCheckbox.toggle() }
        binding.privacyLink.setOnClickListener {
            CustomTabBuilder.openUrl(requireContext(), dialogModelArg.url, R.color.mi_tertiary_action)
        }
    }

    private fun showGeneralError() {
        Toast.makeText(requireContext(), getString(R.string.generic_error_message), Toast.LENGTH_LONG).show()
    }

    companion object
}
