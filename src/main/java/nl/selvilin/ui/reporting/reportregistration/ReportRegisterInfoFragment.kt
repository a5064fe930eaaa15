/*
 * Shows the form for reporting either oneself or another person and then routes the user based on
 * what the view model reports back. The userType navigation argument picks the title, description,
 * field hints and tracked page name, and is passed to the view model. onViewCreated attaches the
 * form layout to the view model's form delegate, then starts collectors. The Next button only asks
 * the view model to validate; results come back as flows that drive the footer, navigation and
 * error toasts. Results of generic dialogs are read from this destination's SavedStateHandle each
 * time its back stack entry resumes.
 */
package nl.selvilin.ui.reporting.reportregistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zenrelia.innolib.utils.navigateSafe
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageName
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.model.reportingabroad.ReportedUserInfo
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseLockableFragment
import nl.selvilin.ui.databinding.FragmentReportRegisterInfoBinding
import nl.selvilin.ui.profile.userInformation.ProfileRequestStatus
import nl.selvilin.ui.reporting.selectregistertype.ReportPersonType
import nl.selvilin.ui.triage.extension.isReportResumable
import nl.selvilin.ui.triage.model.TriageModel
import nl.selvilin.ui.triage.model.TriageStatePresentation
import nl.selvilin.ui.triage.questionnaire.QuestionnaireState
import nl.selvilin.ui.utilities.extensions.gone
import nl.selvilin.ui.utilities.extensions.invisible
import nl.selvilin.ui.utilities.extensions.showTriageCustomDialog
import nl.selvilin.ui.utilities.extensions.visible
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ReportRegisterInfoFragment : BaseLockableFragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView; binding throws a
     * NullPointerException if it is read outside that window.
     */
    private var _binding: FragmentReportRegisterInfoBinding? = null
    private val binding get() = _binding!!

    /**
     * Created lazily, so args is only read on first access, once the fragment's arguments are
     * already set.
     */
    private val viewModel: ReportRegisterInfoViewModel by viewModel {
        parametersOf(args.userType)
    }
    private val args by navArgs<ReportRegisterInfoFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentReportRegisterInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyWindowInsets(binding.root)
        // The layout gets the view model's delegate as its controller before configureProfileForm
        // runs.
        binding.newFormLayout.setController(viewModel.profileFormDelegate)
        viewModel.configureProfileForm()
        trackPage()
        initViews()
        setListeners()
        observeFormValidation()
        observeDialogResult()
    }

    /**
     * The when has one branch for each of MYSELF and OTHERS, so each report type sends its own
     * page name.
     */
    fun trackPage() {
        val pageName = when (args.userType) {
            ReportPersonType.MYSELF -> PageName.WIZARD_CASE_FOR_MYSELF
            ReportPersonType.OTHERS -> PageName.WIZARD_CASE_FOR_OTHER
        }
        viewModel.trackPage(pageName)
    }

    /**
     * The branches differ only in string resources; both fill the same title, description and
     * three field hints.
     */
    private fun initViews() {
        when (args.userType) {
            ReportPersonType.MYSELF -> {
                binding.title.text = getString(R.string.basic_form_formal_title)
                binding.description.text = getString(R.string.description_reported_user_info)
                with(binding.newFormLayout) {
                    setFirstNameHint(getString(R.string.name_field_hint))
                    setLastNameHint(getString(R.string.last_name_hint))
                    setBsnHint(getString(R.string.bsn_hint))
                }
            }

            ReportPersonType.OTHERS -> {
                binding.title.text = getString(R.string.basic_form_others_title)
                binding.description.text =
                    getString(R.string.description_reported_user_others_info)
                with(binding.newFormLayout) {
                    setFirstNameHint(getString(R.string.others_name_field_hint))
                    setLastNameHint(getString(R.string.others_last_name_hint))
                    setBsnHint(getString(R.string.others_bsn_hint))
                }
            }
        }
    }

    private fun setListeners() {
        // Next does not navigate on its own; the outcome of validate arrives through the flows
        // collected in observeFormValidation.
        binding.footer.nextButton.setOnClickListener {
            viewModel.validate()
        }
        binding.footer.previousButton.setOnClickListener {
            navigateBack()
        }
        binding.toolbarView.setOnRightButtonAction {
            navigateToHomeScreen()
        }
    }

    fun navigateToExtraInfo(userInfo: ReportedUserInfo) {
        navigateSafe(
            ReportRegisterInfoFragmentDirections
                .actionReportRegisterInfoFragmentToReportRegisterExtraInfoFragment(userInfo))
    }

    private fun observeFormValidation() {
        launchScopeStarted {
            launch {
                // The Next button stays disabled until the view model reports that the form is
                // populated.
                viewModel.isFormPopulatedFlow().collect { valid ->
                    binding.footer.nextButton.isEnabled = valid
                }
            }
            launch {
                viewModel.startTriageStatus.collect { status ->
                    handleSaveRequestStatus(status)
                }
            }
            launch {
                // Profile request errors raise a toast only for MYSELF; for OTHERS every status is
                // ignored.
                viewModel.getProfileRequestStatus.collect { status ->
                    if (args.userType == ReportPersonType.MYSELF) {
                        handlePopulateRequestStatus(status)
                    }
                }
            }
            launch {
                // Commands are collected only while the lifecycle is at least STARTED, and
                // collection restarts each time it returns to STARTED.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.commandFlow.collect { command ->
                        when(command) {
                            is ReportRegisterInfoCommand.NavigateToExtraInfo -> {
                                navigateToExtraInfo(command.userInfo)
                            }
                        }
                    }
                }
            }
        }
    }

    // Picks up dialog results stored in this destination's saved state once it resumes
    private fun observeDialogResult() {
        // Uses the back stack entry's lifecycle rather than the view's, so a result left by a
        // dialog shown on top is read when this entry resumes. getBackStackEntry throws if this
        // destination is not on the back stack.
        val navBackStackEntry = findNavController().getBackStackEntry(R.id.reportRegisterInfoFragment)
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                navBackStackEntry.savedStateHandle.run {
                    // Both keys must be present; a result with only one of them is left untouched.
                    if(contains("DIALOG_TYPE_PARAM") && contains("IS_PRIMARY_CLICKED")) {
                        handleGenericDialogResult(this)
                    }
                }
            }
        }
        navBackStackEntry.lifecycle.addObserver(observer)
        // Removes the entry observer when the view is destroyed, so a recreated view does not add
        // a second observer to the same entry.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                navBackStackEntry.lifecycle.removeObserver(observer)
            }
        })
    }

    private fun handleGenericDialogResult(savedStateHandle: SavedStateHandle) {
        // Only the FINISH_TO_HOME dialog type leads home; any other type is just cleared.
        if (savedStateHandle["DIALOG_TYPE_PARAM"] as String? == "FINISH_TO_HOME") {
            navigateToHomeScreen()
        }
        // Removing only the type key is enough to stop the same result from being handled again,
        // because the check on resume needs both keys.
        savedStateHandle.remove<String>("DIALOG_TYPE_PARAM")
    }

    private fun navigateToHomeScreen() {
        navigateSafe(
            ReportRegisterInfoFragmentDirections.actionReportRegisterInfoFragmentToHomeFragment()
        )
    }

    /**
     * Idle, Loading and Success do nothing here; only Error produces feedback.
     */
    private fun handlePopulateRequestStatus(status: ProfileRequestStatus) = when (status) {
        ProfileRequestStatus.Idle -> Unit
        ProfileRequestStatus.Loading -> Unit
        is ProfileRequestStatus.Success -> Unit
        is ProfileRequestStatus.Error -> Toast.makeText(
            requireContext(),
            getString(R.string.something_wrong),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun handleSaveRequestStatus(questionnaireState: QuestionnaireState) {
        when (questionnaireState) {
            QuestionnaireState.Idle -> Unit
            // While loading, the progress bar replaces the Next button and the button is disabled
            // so validate cannot be triggered twice. The CovCheckFailed and Error branches undo
            // this.
            QuestionnaireState.Loading -> {
                binding.footer.progressBar.visible()
                binding.footer.nextButton.invisible()
                binding.footer.nextButton.isEnabled = false
            }

            is QuestionnaireState.Success -> {
                val triageModel = questionnaireState.triageModel
                // For resumable states the view model is told a current report exists before the
                // routing below runs.
                if (triageModel.state.isReportResumable()) viewModel.setCurrentReportAvailable()
                // Example: NEW or IN_PROGRESS opens the triage starter with the model, CLOSED
                // shows the not-available dialog, FINISHED opens chat, FINISHED_TO_HOME shows the
                // go-home popup, and any other state does nothing.
                when (triageModel.state) {
                    TriageStatePresentation.NEW, TriageStatePresentation.IN_PROGRESS -> startTriage(triageModel)
                    TriageStatePresentation.CLOSED -> showTriageNotAvailableDialog(triageModel)
                    TriageStatePresentation.FINISHED -> startChat()
                    TriageStatePresentation.FINISHED_TO_HOME -> showGenericGoHomeDialog(triageModel)
                    else -> Unit
                }
            }

            is QuestionnaireState.CovCheckFailed -> {
                // Logs the error event and the popup page, opens the COV result dialog, then
                // restores the footer so the user can try again.
                viewModel.trackEvent(EventKey.WizardNewCaseRegistrationError)
                viewModel.trackPage(PageName.WIZARD_COV_FAILED_POPUP)
                navigateSafe(
                    ReportRegisterInfoFragmentDirections
                        .actionReportRegisterInfoFragmentToCovResultDialogFragment())
                binding.footer.progressBar.gone()
                binding.footer.nextButton.visible()
                binding.footer.nextButton.isEnabled = true
            }

            is QuestionnaireState.Error -> {
                // Same footer reset as CovCheckFailed, with a generic toast in place of a dialog.
                viewModel.trackEvent(EventKey.WizardNewCaseRegistrationError)
                binding.footer.progressBar.gone()
                binding.footer.nextButton.visible()
                binding.footer.nextButton.isEnabled = true
                Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
            }

            // The other questionnaire states belong to the triage screen and are not sent here.
            else -> Unit
        }
    }

    private fun showGenericGoHomeDialog(triageModel: TriageModel) {
        viewModel.trackEvent(EventKey.TriageActionGoToHome)
        // With no popup in the model nothing is shown. The FINISH_TO_HOME tag is the same string
        // that handleGenericDialogResult compares against.
        triageModel.popup?.let {
            showTriageCustomDialog(it, { dialogInfo ->
                ReportRegisterInfoFragmentDirections.actionGlobalGenericDialogFragment(dialogInfo)
            }, "FINISH_TO_HOME")
        }
    }

    /**
     * The triage model is passed as a navigation argument, so the triage starter gets the state
     * returned by the save request.
     */
    private fun startTriage(triageModel: TriageModel) {
        viewModel.trackEvent(EventKey.WizardNewCaseContinueCovSuccess)
        navigateSafe(
            ReportRegisterInfoFragmentDirections
                .actionReportRegisterInfoFragmentToTriageStarterFragment(triageModel))
    }

    private fun startChat() {
        navigateSafe(
            ReportRegisterInfoFragmentDirections
                .actionReportRegisterInfoFragmentToChatFragment())
    }

    /**
     * Prefers the model's custom popup, tagged so that confirming it leads home; with no popup it
     * falls back to the dedicated not-available dialog.
     */
    private fun showTriageNotAvailableDialog(triageModel: TriageModel) {
        triageModel.popup?.let {
            showTriageCustomDialog(it, { dialogInfo ->
                ReportRegisterInfoFragmentDirections.actionGlobalGenericDialogFragment(dialogInfo)
            }, "FINISH_TO_HOME")
        } ?: navigateSafe(
            ReportRegisterInfoFragmentDirections
                .actionReportRegisterInfoFragmentToTriageNotAvailableDialogFragment())
    }
}
