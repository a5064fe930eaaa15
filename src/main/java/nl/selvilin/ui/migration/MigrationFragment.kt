/*
 * Runs the onboarding step that migrates existing user data. On start it either skips straight to
 * bio-auth setup, when data has already been migrated, or asks the view model to migrate. It then
 * collects two status flows from the view model and turns each state into a UI change or a
 * navigation. A successful migration goes to bio auth in MIGRATION mode, an EmptyIdsFoundException
 * skips to the PINCODE step, and any other error shows a retry-and-delete screen. A confirmed
 * deletion of old data reports back through the wipe flow: success returns to the splash screen
 * and failure shows a toast.
 */
package nl.selvilin.ui.migration

import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.zenrelia.innolib.utils.navigateSafe
import kotlinx.coroutines.launch
import nl.selvilin.domain.model.exception.EmptyIdsFoundException
import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseLockableFragment
import nl.selvilin.ui.databinding.FragmentMigrationBinding
import nl.selvilin.ui.onboarding.OnboardingNavigationUtility
import nl.selvilin.ui.onboarding.pincode.bioAuth.BioViewType
import nl.selvilin.ui.utilities.DialogUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MigrationFragment : BaseLockableFragment() {
    private lateinit var binding: FragmentMigrationBinding

    private val viewModel: MigrationViewModel by viewModel()

    private val onboardingNavigationHandler: OnboardingNavigationUtility by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMigrationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back press finishes the whole activity instead of popping the back stack. Because the
        // callback is registered with viewLifecycleOwner, it is removed when the view is
        // destroyed.
        val backpressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backpressCallback)

        launchScopeStarted {
            // On the already-migrated path no migration is started, but both status flows below
            // are still collected.
            if (viewModel.hasMigratedData) {
                moveToNextOnboardingStep()
            } else {
                viewModel.startMigration()
            }

            // Each collector gets its own child coroutine because collect suspends while the flow
            // stays open, so a second collect written after the first in the same coroutine would
            // not be reached.
            launch {
                viewModel.migrateDataStatus.collect { status ->
                    when (status) {
                        is MigrateDataRequestStatus.Error -> {
                            // This error is not shown to the user. Onboarding jumps ahead to the
                            // PINCODE step, using navigation options worked out from the current
                            // destination.
                            if (status.error is EmptyIdsFoundException) {
                                val nextDestination =
                                    onboardingNavigationHandler.proceedToNextStepAsync(OnboardingState.PINCODE)
                                navigateSafe(
                                    nextDestination,
                                    navOptions = onboardingNavigationHandler.getNavigationOptions(
                                        findNavController().currentDestination
                                    )
                                )
                            } else {
                                showErrorState()
                            }
                        }
                        MigrateDataRequestStatus.Loading -> showLoadingState()
                        // Idle changes nothing, so the screen keeps whichever state it last
                        // showed.
                        MigrateDataRequestStatus.Idle -> {}
                        MigrateDataRequestStatus.Success -> moveToNextOnboardingStep()
                    }
                }
            }

            launch {
                viewModel.wipeDataStatus.collect { status ->
                    when (status) {
                        is WipeDataRequestStatus.Error -> Toast.makeText(
                            requireContext(),
                            getString(R.string.something_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                        WipeDataRequestStatus.Idle -> {}
                        WipeDataRequestStatus.Success -> navigateSafe(
                            MigrationFragmentDirections.actionMigrationFragmentToSplashFragment()
                        )
                    }
                }
            }
        }
    }

    /**
     * Both the already-migrated check and the Success status use this method, so both end on bio
     * auth with the MIGRATION view type.
     */
    private suspend fun moveToNextOnboardingStep() {
        // The state stays MIGRATION: bio auth proceeds from it once the demo is done.
        navigateSafe(
            MigrationFragmentDirections.actionMigrationFragmentToBioAuthFragment(
                BioViewType.MIGRATION
            ),
            navOptions = onboardingNavigationHandler.getNavigationOptions(
                findNavController().currentDestination
            )
        )
    }

    /**
     * Hides every action and the error text, leaving only the spinner and the loading title, so
     * retry and delete cannot be pressed while a migration is loading.
     */
    private fun showLoadingState() {
        binding.migrationTitle.text = getString(R.string.migration_loading)
        binding.migrationLoading.visibility = View.VISIBLE
        binding.migrationIcon.visibility = View.INVISIBLE
        binding.migrationDeleteButton.visibility = View.INVISIBLE
        binding.migrationActionButton.visibility = View.INVISIBLE
        binding.migrationErrorText.visibility = View.INVISIBLE
    }

    /**
     * Listeners are set each time the error state is shown, and each call replaces the listeners
     * set before.
     */
    private fun showErrorState() {
        binding.migrationTitle.text = getString(R.string.migration_error_title)
        binding.migrationLoading.visibility = View.INVISIBLE
        binding.migrationIcon.visibility = View.VISIBLE
        binding.migrationDeleteButton.visibility = View.VISIBLE
        binding.migrationActionButton.visibility = View.VISIBLE
        binding.migrationErrorText.visibility = View.VISIBLE

        binding.migrationActionButton.text = getString(R.string.migration_retry_button)
        // Makes email addresses in the error text tappable.
        Linkify.addLinks(binding.migrationErrorText, Linkify.EMAIL_ADDRESSES)

        binding.migrationActionButton.setOnClickListener {
            // Retry starts the migration again, and its result arrives through migrateDataStatus
            // like the first attempt.
            viewModel.startMigration()
        }

        binding.migrationDeleteButton.setOnClickListener {
            // deleteUserData runs only after Yes; No just dismisses the dialog. The outcome of the
            // deletion arrives through wipeDataStatus.
            DialogUtils.createYesNoDialog(
                context = requireContext(),
                titleRes = R.string.migration_delete_old_data_button,
                messageRes = R.string.migration_confirm_delete_text,
                yesTextRes = R.string.migration_confirm_delete_yes,
                noTextRes = R.string.migration_confirm_delete_no,
                onYesClicked = { _, _ ->
                    viewModel.deleteUserData()
                },
                onNoClicked = { dialog, _ ->
                    dialog.dismiss()
                }
            ).show()
        }
    }
}
