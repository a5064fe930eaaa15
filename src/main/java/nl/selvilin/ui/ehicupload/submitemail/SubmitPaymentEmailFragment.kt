/*
 * Lets the user enter an email, submits it through the view model and sends them to the next
 * screen based on the triage that follows. Each text edit is copied into the view model's email
 * field, and the next button calls submitEmail. A collector reacts to each status: errors show a
 * toast, loading swaps the button for a spinner, a submitted email triggers startTriage, and a
 * started triage picks a destination from its state.
 */
package nl.selvilin.ui.ehicupload.submitemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.zenrelia.innolib.utils.addTextChangedListener
import com.zenrelia.innolib.utils.navigateSafe
import com.zenrelia.innolib.utils.popBackStackSafe
import kotlinx.coroutines.launch
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseLockableFragment
import nl.selvilin.ui.chat.ChatFragmentDirections
import nl.selvilin.ui.databinding.FragmentSubmitPaymentEmailBinding
import nl.selvilin.ui.triage.model.TriageModel
import nl.selvilin.ui.triage.model.TriageStatePresentation
import nl.selvilin.ui.utilities.extensions.invisible
import nl.selvilin.ui.utilities.extensions.showTriageCustomDialog
import nl.selvilin.ui.utilities.extensions.visible
import org.koin.androidx.viewmodel.ext.android.viewModel

class SubmitPaymentEmailFragment : BaseLockableFragment() {
    /**
     * Holds the binding only between onCreateView and onDestroyView, and reading binding outside
     * that window throws.
     */
    private var _binding: FragmentSubmitPaymentEmailBinding? = null
    private val binding: FragmentSubmitPaymentEmailBinding
        get() = _binding!!

    private val viewModel by viewModel<SubmitPaymentEmailViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSubmitPaymentEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the destroyed view hierarchy from being held while the
        // fragment sits on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyWindowInsets(binding.root)

        // Listeners and the collector are wired only after the view exists, because both read
        // binding.
        setListeners()
        observeViewModel()
    }

    private fun setListeners() {
        binding.footer.nextButton.setOnClickListener { viewModel.submitEmail() }
        binding.footer.previousButton.setOnClickListener { popBackStackSafe() }

        binding.closeButton.setOnClickListener { navigateToHome() }

        // Each edit overwrites the view model's email, so it holds the latest text when next is
        // tapped.
        binding.input.addTextChangedListener { viewModel.email = it.toString() }
    }

    private fun observeViewModel() {
        launchScopeStarted {
            launch {
                viewModel.submitEmailRequestStatus.collect {
                    when (it) {
                        is SubmitEmailRequestStatus.Error.ApiError -> {
                            // The text is the status's own toString, which for this data class
                            // includes the wrapped exception.
                            Toast.makeText(requireContext(), it.toString(), Toast.LENGTH_SHORT).show()
                            showLoading(false)
                        }

                        SubmitEmailRequestStatus.Error.InvalidEmail -> {
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.text_invalid_email),
                                Toast.LENGTH_SHORT
                            ).show()
                            showLoading(false)
                        }

                        SubmitEmailRequestStatus.Loading -> {
                            showLoading(true)
                        }

                        SubmitEmailRequestStatus.Success.EmailSubmitted -> {
                            // Loading is left on here, so the spinner stays while triage is
                            // requested and is hidden only once TriageStarted or an error arrives.
                            viewModel.startTriage()
                        }

                        is SubmitEmailRequestStatus.Success.TriageStarted -> {
                            showLoading(false)
                            handleTriageResponse(it.triageModel)
                        }

                        // Idle leaves the screen unchanged.
                        SubmitEmailRequestStatus.Idle -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows either the next button or the progress bar, never both, so next cannot be tapped while
     * loading is displayed.
     */
    private fun showLoading(isLoadingVisible: Boolean) {
        if (isLoadingVisible) {
            binding.footer.progressBar.visible()
            binding.footer.nextButton.invisible()
        } else {
            binding.footer.nextButton.visible()
            binding.footer.progressBar.invisible()
        }
    }

    private fun handleTriageResponse(triageModel: TriageModel) {
        // NEW and IN_PROGRESS open the triage starter, CLOSED explains that triage is unavailable,
        // and FINISHED goes straight to chat. Any other state only shows a toast and stays on this
        // screen.
        when (triageModel.state) {
            TriageStatePresentation.NEW,
            TriageStatePresentation.IN_PROGRESS,
            -> {
                navigateToTriagePage(triageModel)
            }
            TriageStatePresentation.CLOSED -> {
                showTriageNotAvailableDialog(triageModel)
            }
            TriageStatePresentation.FINISHED -> {
                startChat()
            }
            else ->
                Toast.makeText(
                    requireContext(),
                    "Unexpected state : ${triageModel.state}",
                    Toast.LENGTH_SHORT
                )
                    .show()
        }
    }

    private fun showTriageNotAvailableDialog(triageModel: TriageModel) {
        // A popup delivered with the triage is shown through the shared custom dialog with the
        // FINISH_TO_HOME key. Without one, the fixed not-available dialog is opened instead.
        with(triageModel.popup) {
            if (this != null) {
                showTriageCustomDialog(
                    this,
                    ChatFragmentDirections.Companion::actionGlobalGenericDialogFragment,
                    "FINISH_TO_HOME"
                )
            } else {
                navigateSafe(
                    SubmitPaymentEmailFragmentDirections.actionSubmitEmailFragmentToTriageNotAvailableDialogFragment()
                )
            }
        }
    }

    private fun startChat() {
        navigateSafe(SubmitPaymentEmailFragmentDirections.actionSubmitEmailFragmentToChatFragment())
    }

    /**
     * Public, unlike the other navigation helpers; here it backs the close button.
     */
    fun navigateToHome() {
        navigateSafe(SubmitPaymentEmailFragmentDirections.actionSubmitEmailFragmentToHomeFragment())
    }

    /**
     * Passes the whole triage model to the starter screen as its navigation argument.
     */
    private fun navigateToTriagePage(triageModel: TriageModel) {
        navigateSafe(
            SubmitPaymentEmailFragmentDirections.actionSubmitEmailFragmentToTriageStarterFragment(
                triageModel
            )
        )
    }
}
