/*
 * Collects the extra contact details (relation, phone number and email) for a report made on
 * someone else's behalf, then submits them and routes on the result. Clicking next sends a copy of
 * the navigation argument's user info, with the three field values filled in, to the view model.
 * The view model's flows then drive the UI: field error states, the footer's loading state, and
 * navigation on the save status. A success picks triage, chat or a dialog from the triage state.
 * Results from generic dialogs come back through this destination's back stack entry and are read
 * each time that entry resumes.
 */
package nl.selvilin.ui.reporting.reportextra

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zenrelia.innolib.utils.navigateSafe
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageName
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.model.reportingabroad.ReportedUserInfo
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseLockableFragment
import nl.selvilin.ui.databinding.FragmentReportRegisterExtraInfoBinding
import nl.selvilin.ui.reporting.reportregistration.ReportRegisterInfoFragmentDirections
import nl.selvilin.ui.triage.extension.isReportResumable
import nl.selvilin.ui.triage.model.TriageDialogModel
import nl.selvilin.ui.triage.model.TriageModel
import nl.selvilin.ui.triage.model.TriageStatePresentation
import nl.selvilin.ui.triage.questionnaire.QuestionnaireState
import nl.selvilin.ui.utilities.ValidationResult
import nl.selvilin.ui.utilities.extensions.gone
import nl.selvilin.ui.utilities.extensions.invisible
import nl.selvilin.ui.utilities.extensions.showTriageCustomDialog
import nl.selvilin.ui.utilities.extensions.visible
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReportRegisterExtraInfoFragment : BaseLockableFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so the binding getter throws if it is
     * used outside the view's lifetime.
     */
    private var _binding: FragmentReportRegisterExtraInfoBinding? = null
    private val binding: FragmentReportRegisterExtraInfoBinding
        get() = _binding!!

    private val viewModel: ReportRegisterExtraInfoViewModel by viewModel()
    private val args: ReportRegisterExtraInfoFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentReportRegisterExtraInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Tracks the page view, then wires the fields, the buttons, the flow collectors and the
     * dialog-result observer, all against the new binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(binding.root)
        viewModel.trackPage(PageName.WIZARD_CASE_FOR_OTHER_CONTACT_DATA)

        initViews()
        setListeners()
        observeFormValidation()
        observeDialogResult()
    }

    fun initViews() {
        binding.apply {
            phoneNumberField.setInputType(InputType.TYPE_CLASS_PHONE)
        }
    }

    /**
     * collect suspends the coroutine that calls it, so each flow gets its own launch to be
     * observed alongside the others.
     */
    private fun observeFormValidation() {
        launchScopeStarted {
            launch {
                viewModel.startTriageStatus.collect {
                    handleSaveRequestStatus(it)
                }
            }

            launch {
                viewModel.relationCorrect.collect { isCorrect ->
                    if (isCorrect) binding.relationField.removeError()
                    else binding.relationField.setError(getString(R.string.text_invalid_relation))
                }
            }

            launch {
                viewModel.emailCorrect.collect { isCorrect ->
                    if (isCorrect) binding.emailAdress.removeError()
                    else binding.emailAdress.setError(getString(R.string.text_invalid_email))
                }
            }

            // A phone result carries its own message, while the relation and email results are
            // plain booleans mapped to fixed strings.
            launch {
                viewModel.phoneCorrect.collect { phoneCorrect ->
                    when (phoneCorrect) {
                        is ValidationResult.Valid -> binding.phoneNumberField.removeError()
                        is ValidationResult.Invalid -> binding.phoneNumberField.setError(phoneCorrect.error)
                    }
                }
            }
        }
    }

    private fun setListeners() {
        // The form is built from the fields' current values at click time, and text listeners are
        // attached only afterwards. Field edits therefore reach the view model only after the
        // first submit attempt.
        binding.footer.nextButton.setOnClickListener {
            viewModel.validateAndSubmitForm(createUserInfo())
            listenToFormChanges()
        }

        binding.footer.previousButton.setOnClickListener {
            navigateBack()
        }

        binding.toolbarView.setOnRightButtonAction {
            navigateToHomeScreen()
        }
    }

    /**
     * Each edit writes straight into the matching view model property, keeping it in step with the
     * field.
     */
    fun listenToFormChanges() {
        binding.relationField.setOnTextChanged {
            viewModel.relation = it
        }

        binding.phoneNumberField.setOnTextChanged {
            viewModel.phoneNumber = it
        }

        binding.emailAdress.setOnTextChanged {
            viewModel.email = it
        }
    }

    /**
     * Loading hides and disables the next button, which blocks a second submit. The failure
     * branches restore the button so the user can retry.
     */
    fun handleSaveRequestStatus(status: QuestionnaireState) {
        when (status) {
            QuestionnaireState.Idle -> {}
            is QuestionnaireState.CovCheckFailed -> {
                viewModel.trackEvent(EventKey.WizardNewCaseRegistrationError)
                viewModel.trackPage(PageName.WIZARD_COV_FAILED_POPUP)
                navigateSafe(ReportRegisterExtraInfoFragmentDirections.actionReportRegisterExtraInfoFragmentToCovResultDialogFragment())
                binding.footer.progressBar.gone()
                binding.footer.nextButton.visible()
                binding.footer.nextButton.isEnabled = true
            }
            is QuestionnaireState.Error -> {
                binding.footer.progressBar.gone()
                binding.footer.nextButton.visible()
                binding.footer.nextButton.isEnabled = true
                Toast.makeText(
                    requireContext(),
                    getString(R.string.something_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            }

            // Uses invisible rather than gone, so the button keeps its space in the footer while
            // the progress bar shows.
            QuestionnaireState.Loading -> {
                binding.footer.progressBar.visible()
                binding.footer.nextButton.invisible()
                binding.footer.nextButton.isEnabled = false
            }
            is QuestionnaireState.Success -> {
                // Resumable states mark the report as available before navigating. For example,
                // IN_PROGRESS both marks it and opens the triage starter with this model.
                val triageModel = status.triageModel
                if (triageModel.state.isReportResumable()) {
                    viewModel.setCurrentReportAvailable()
                }
                when (triageModel.state) {
                    TriageStatePresentation.NEW, TriageStatePresentation.IN_PROGRESS -> startTriage(triageModel)
                    TriageStatePresentation.CLOSED -> showTriageNotAvailableDialog(triageModel)
                    TriageStatePresentation.FINISHED -> startChat()
                    TriageStatePresentation.FINISHED_TO_HOME -> showGenericGoHomeDialog(triageModel)
                    else -> {}
                }
            }
            // The other questionnaire states belong to the triage screen and are not sent here.
            else -> {}
        }
    }

    private fun startTriage(triageModel: TriageModel) {
        val directions = ReportRegisterExtraInfoFragmentDirections.actionReportRegisterExtraInfoFragmentToTriageStarterFragment(triageModel)
        navigateSafe(directions)
    }

    private fun startChat() {
        val directions = ReportRegisterExtraInfoFragmentDirections.actionReportRegisterExtraInfoFragmentToChatFragment()
        navigateSafe(directions)
    }

    /**
     * Observes the back stack entry rather than the view. The entry's ON_RESUME fires again when a
     * dialog destination above it is popped, which is when a dialog result can be read from its
     * saved state handle.
     */
    private fun observeDialogResult() {
        val currentBackStackEntry = findNavController().getBackStackEntry(R.id.reportRegisterExtraInfoFragment)
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                currentBackStackEntry.savedStateHandle.apply {
                    // Both keys must be present. Once one of them is removed, later resumes skip
                    // the handling.
                    if (contains("DIALOG_TYPE_PARAM") && contains("IS_PRIMARY_CLICKED")) {
                        handleGenericDialogResult(this)
                    }
                }
            }
        }
        // The observer is removed when the view is destroyed. Without this, each recreated view
        // would add one more observer to the same entry, and one result would be handled several
        // times.
        currentBackStackEntry.lifecycle.addObserver(observer)
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                currentBackStackEntry.lifecycle.removeObserver(observer)
            }
        })
    }

    /**
     * Only "FINISH_TO_HOME" leads anywhere, to the home screen. Any other type is just cleared.
     */
    fun handleGenericDialogResult(savedStateHandle: SavedStateHandle) {
        val type = savedStateHandle.get<String>("DIALOG_TYPE_PARAM")
        when (type) {
            "FINISH_TO_HOME" -> {
                navigateToHomeScreen()
            }
        }
        // Removing the type key breaks the both-keys check, so the same result is not handled
        // again on the next resume, even though IS_PRIMARY_CLICKED stays in the handle.
        savedStateHandle.remove<String>("DIALOG_TYPE_PARAM")
    }

    private fun navigateToHomeScreen() {
        val directions = ReportRegisterExtraInfoFragmentDirections.actionReportRegisterExtraInfoFragmentToHomeFragment()
        navigateSafe(directions)
    }

    /**
     * A CLOSED triage without its own popup falls back to the fixed not-available dialog.
     * Otherwise its popup is shown through the generic dialog.
     */
    private fun showTriageNotAvailableDialog(triageModel: TriageModel) {
        val popup = triageModel.popup
        if (popup == null) {
            val directions = ReportRegisterExtraInfoFragmentDirections.actionReportRegisterExtraInfoFragmentToTriageNotAvailableDialogFragment()
            navigateSafe(directions)
        } else {
            showGenericDialog(popup)
        }
    }

    /**
     * The event is tracked even when the popup is null, and in that case no dialog appears.
     */
    fun showGenericGoHomeDialog(triageModel: TriageModel) {
        viewModel.trackEvent(EventKey.TriageActionGoToHome)
        val popup = triageModel.popup
        showGenericDialog(popup)
    }

    /**
     * Every dialog shown here is tagged "FINISH_TO_HOME", the same type handleGenericDialogResult
     * checks for. A result returned with that tag leads to the home screen. This also holds for
     * the CLOSED case's popup.
     */
    fun showGenericDialog(popup: TriageDialogModel?) {
        popup?.let {
            showTriageCustomDialog(
                navDestination = ReportRegisterInfoFragmentDirections.Companion::actionGlobalGenericDialogFragment,
                model = it,
                dialogType = "FINISH_TO_HOME",
            )
        }
    }

    /**
     * Only relation, phone number and email are replaced. All other fields of the user info passed
     * in as an argument are kept as they were.
     */
    fun createUserInfo(): ReportedUserInfo = args.userInfo.copy(
        relationToUser = binding.relationField.value.toString(),
        phoneNumber = binding.phoneNumberField.value.toString(),
        email = binding.emailAdress.value.toString()
    )
}
