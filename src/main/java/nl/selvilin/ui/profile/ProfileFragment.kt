/*
 * Shows the profile screen as a list whose rows depend on configuration flags. Each row tap leads
 * to a navigation action, a confirmation dialog or a browser tab. onCreateView inflates the
 * binding. onViewCreated then attaches the adapter, fills the list, records the page view, wires
 * the toolbar back button and starts observing the view model. Deleting the profile calls
 * wipeDatabase, and its outcome comes back through isDatabaseWiped: true routes to the splash
 * screen and false shows a toast.
 */
package nl.selvilin.ui.profile

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import com.zenrelia.innolib.utils.navigateSafe
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageName
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseLockableFragment
import nl.selvilin.ui.databinding.FragmentProfileBinding
import nl.selvilin.ui.onboarding.pincode.bioAuth.BioViewType
import nl.selvilin.ui.onboarding.pincode.model.PincodeViewType
import nl.selvilin.ui.utilities.CustomTabBuilder
import nl.selvilin.ui.utilities.DialogUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileFragment : BaseLockableFragment() {

    /**
     * Assigned in onCreateView, so reading it before that point throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentProfileBinding
    /**
     * Created once per fragment instance, so it outlives each view that is created and destroyed.
     * Row taps come back through onItemClicked.
     */
    private val adapter: ProfileAdapter = ProfileAdapter(::onItemClicked)
    private val viewModel: ProfileViewModel by viewModel()
    private val configProvider: UiConfigProvider by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        applyWindowInsets(binding.root)

        binding.recyclerview.adapter = adapter
        createProfileList()

        viewModel.trackPage(PageName.PROFILE)

        binding.toolbarView.setOnLeftButtonAction {
            navigateBack()
        }

        observeViewModel()
    }

    override fun onDestroyView() {
        // Detaching lets the destroyed RecyclerView be released, because the adapter field keeps
        // living with the fragment.
        binding.recyclerview.adapter = null
        super.onDestroyView()
    }

    private fun observeViewModel() {
        launchScopeStarted {
            launch {
                // Every emission is treated as the result of a profile deletion: true leaves for
                // the splash screen, and any false value shows the generic error toast.
                viewModel.isDatabaseWiped.collect { isDatabaseWiped ->
                    if (isDatabaseWiped) shutdownApp()
                    else showGenericError()
                }
            }
        }
    }

    /**
     * Rows follow insertion order. With every flag off, only the seven fixed rows appear. With
     * only self-test enabled, TRAJECTORY and WIPE_SELF_TEST come first and TERMS comes last,
     * giving 10 rows. With all three flags on, there are 14 rows.
     */
    private fun createProfileList() {
        val profileItems = mutableListOf<ProfileItem>().apply {
            if (configProvider.isSelfTestAvailable) {
                add(ProfileItem.TRAJECTORY)
                add(ProfileItem.WIPE_SELF_TEST)
            }
            if (configProvider.isProfilePortalLinksAvailable) {
                add(ProfileItem.PORTAL)
                add(ProfileItem.REQUEST_MEDICATION)
                add(ProfileItem.MY_FILE)
            }
            if (configProvider.isProfileEditingEnabled) {
                add(ProfileItem.PERSONAL_INFORMATION)
            }
            add(ProfileItem.PINCODE)
            add(ProfileItem.BIOMETRIC)
            add(ProfileItem.ARCHIVED_CHAT)
            add(ProfileItem.WIPE_CHAT)
            add(ProfileItem.DELETE_PROFILE)
            add(ProfileItem.PRIVACY)
            add(ProfileItem.FEEDBACK)
            // Uses the same flag as the first block, so TERMS is listed only alongside the
            // self-test rows, and always at the end.
            if (configProvider.isSelfTestAvailable) {
                add(ProfileItem.TERMS)
            }
        }
        adapter.submitList(profileItems)
    }

    /**
     * Analytics are recorded before the action runs. For the dialog rows this means the event
     * fires when the dialog opens, not when the user confirms.
     */
    private fun onItemClicked(profileItem: ProfileItem) {
        when (profileItem) {
            ProfileItem.PERSONAL_INFORMATION -> {
                navigateSafe(
                    ProfileFragmentDirections.actionProfileFragmentToUserInformationFragment()
                )
            }

            ProfileItem.BIOMETRIC -> {
                navigateSafe(
                    ProfileFragmentDirections.actionProfileFragmentToBioAuthFragment(
                        viewType = BioViewType.CHANGING
                    )
                )
            }

            ProfileItem.PINCODE -> {
                navigateSafe(
                    ProfileFragmentDirections.actionProfileFragmentToPincodeFragment(
                        pincodeViewType = PincodeViewType.CHANGING
                    )
                )
            }

            ProfileItem.WIPE_CHAT -> {
                viewModel.trackEvent(EventKey.WipeHistory)

                // The yes button is not dismissed explicitly here, while the no button is.
                DialogUtils.createYesNoDialog(
                    context = requireContext(),
                    titleRes = R.string.profile_wipe_chat_confirm_title,
                    messageRes = R.string.wipe_chat_title,
                    yesTextRes = R.string.wipe_chat_yes,
                    noTextRes = R.string.wipe_chat_no,
                    onYesClicked = { _, _ ->
                        viewModel.setHasOpenReport()
                        if (configProvider.isTriageAvailable) {
                            // Runs only when triage is available, and always before
                            // wipeChatHistory in this handler.
                            viewModel.archiveChat()
                        }
                        viewModel.wipeChatHistory()
                    },
                    onNoClicked = { dialog, _ ->
                        viewModel.trackEvent(EventKey.WipeHistoryCancel)
                        dialog.dismiss()
                    }
                ).show()
            }

            ProfileItem.PRIVACY -> {
                // The link comes from string resources, so it can differ per build or locale.
                openCustomTab(getString(R.string.privacy_statement_link))
            }

            ProfileItem.PORTAL -> {
                viewModel.trackEvent(EventKey.ProfilePatientPortal)
                openCustomTab(getString(R.string.profile_portal_link))
            }

            ProfileItem.REQUEST_MEDICATION -> {
                viewModel.trackEvent(EventKey.ProfileRefillPrescription)
                openCustomTab(getString(R.string.profile_request_medication_link))
            }

            ProfileItem.MY_FILE -> {
                viewModel.trackEvent(EventKey.ProfileMyMedicalFile)
                openCustomTab(getString(R.string.profile_my_file_link))
            }

            ProfileItem.FEEDBACK -> {
                // Logged as a page view rather than an event, unlike the other link rows.
                viewModel.trackPage(PageName.FEEDBACK)
                openFeedbackTab()
            }

            ProfileItem.DELETE_PROFILE -> {
                viewModel.trackEvent(EventKey.ProfileDeleteUser)
                // The dialog title reuses the tapped row's own title resource.
                showDeleteProfileDialog(profileItem.titleRes)
            }

            ProfileItem.ARCHIVED_CHAT -> {
                viewModel.trackEvent(EventKey.ProfileArchivedChat)
                navigateToArchivedChat()
            }

            ProfileItem.TRAJECTORY -> {
                navigateSafe(R.id.action_profile_destination_to_trajectory_list_destination)
            }

            ProfileItem.WIPE_SELF_TEST -> {
                // The positional arguments follow the same order as the named call above: title,
                // message, yes text, no text, then the yes and no handlers.
                DialogUtils.createYesNoDialog(
                    requireContext(),
                    R.string.wipe_test_title,
                    R.string.wipe_test_description,
                    R.string.wipe_test_yes,
                    R.string.wipe_test_no,
                    { _, _ -> viewModel.wipeSelfTest() },
                    { it, _ -> it.dismiss() }
                ).show()
            }

            ProfileItem.TERMS -> {
                openCustomTab(getString(R.string.confirm_id_terms_and_conditions_link))
            }
        }
    }

    private fun navigateToArchivedChat() {
        navigateSafe(
            ProfileFragmentDirections.actionProfileFragmentToChatFragment(
                isArchive = true,
            )
        )
    }

    /**
     * Confirming does not leave the screen directly. Navigation happens only when isDatabaseWiped
     * later emits true.
     */
    private fun showDeleteProfileDialog(@StringRes title: Int) {
        DialogUtils.createYesNoDialog(
            context = requireContext(),
            titleRes = title,
            messageRes = R.string.profile_delete_confirmation_title,
            yesTextRes = R.string.profile_delete_confirmation_confirm,
            noTextRes = R.string.profile_delete_confirmation_cancel,
            onYesClicked = { _, _ ->
                viewModel.trackEvent(EventKey.ProfileDeleteUserConfirm)
                viewModel.wipeDatabase()
            },
            onNoClicked = { dialog, _ ->
                viewModel.trackEvent(EventKey.ProfileDeleteUserCancel)
                dialog.dismiss()
            }
        ).show()
    }

    /**
     * Moves to the splash destination instead of ending the process.
     */
    private fun shutdownApp() {
        navigateSafe(
            ProfileFragmentDirections.actionProfileFragmentToSplashFragment()
        )
    }

    private fun showGenericError() {
        Toast.makeText(requireContext(), getString(R.string.generic_error_message), Toast.LENGTH_SHORT).show()
    }

    private fun openFeedbackTab() {
        // Builds the survey link with four query parameters: the whitelabel code, a fixed platform
        // marker, the OS release and the app version name.
        val feedbackUrl = getString(R.string.feedback_survey_url)
        val whitelabelCodeId = viewModel.whitelabelCode
        val osVersion = Build.VERSION.RELEASE
        val appVersion = configProvider.versionName

        val parameters = mapOf(
            "u1" to whitelabelCodeId,
            "u2" to "AND",
            "u3" to osVersion,
            "u4" to appVersion
        )

        // For example, code "abc", release "14" and version "2.3.0" give
        // feedbackUrl?u1=abc&u2=AND&u3=14&u4=2.3.0.
        val finalUrl = buildUriWithParams(feedbackUrl, parameters)
        openCustomTab(finalUrl)
    }

    private fun buildUriWithParams(url: String, params: Map<String, String>): String {
        // Folds every map entry into one Uri.Builder. mapOf keeps insertion order, so u1 to u4 are
        // appended in that order. Any query already present in the base URL is kept, and
        // appendQueryParameter encodes each key and value.
        return params.entries.fold(Uri.parse(url).buildUpon()) { builder, param ->
            builder.appendQueryParameter(param.key, param.value)
        }.build().toString()
    }

    private fun openCustomTab(url: String) {
        // Every external link goes through here, so all tabs share the same toolbar colour
        // resource.
        CustomTabBuilder.openUrl(requireContext(), url, R.color.mi_tertiary_action)
    }

    companion object
}
