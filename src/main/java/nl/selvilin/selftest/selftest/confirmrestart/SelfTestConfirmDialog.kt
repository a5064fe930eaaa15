/*
 * Shows a confirmation dialog whose title and description include the module name passed as a
 * navigation argument. Closing records a cancel event and dismisses. Confirming records a confirm
 * event and a start event, navigates to the self-test screen and then dismisses. Events go through
 * the view model, which forwards them to its tracker, and also through the injected tracker
 * directly.
 */
package nl.selvilin.selftest.selftest.confirmrestart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.zenrelia.innolib.utils.navigateSafe
import nl.selvilin.analytics.PageTracker
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.DialogSelfTestConfirmBinding
import nl.selvilin.ui.utilities.extensions.initDialogWindow
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SelfTestConfirmDialog : DialogFragment() {

    /**
     * Assigned in onCreateView, which runs before onViewCreated, so the texts and listeners set
     * later can rely on it.
     */
    private lateinit var binding: DialogSelfTestConfirmBinding

    val args: SelfTestConfirmDialogArgs by navArgs()
    val viewModel: SelfTestConfirmViewModel by viewModel()
    val pageTracker: PageTracker by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSelfTestConfirmBinding.inflate(inflater, container, false)
        initDialogWindow()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListeners()
    }

    private fun initView() {
        // Read lazily from the fragment arguments; a missing or null name makes fromBundle throw.
        val mirroModuleName = args.mirroModuleName
        binding.dialogTitle.text = getString(R.string.title_start_selftest_confirm, mirroModuleName)
        binding.dialogDescription.text = getString(R.string.description_start_selftest_confirm, mirroModuleName)
    }

    private fun initListeners() {
        binding.closeButton.setOnClickListener {
            viewModel.trackEvent(EventKey.SelfTestCloseHomeTrajectoryCancel)
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            viewModel.trackEvent(EventKey.SelfTestCloseHomeTrajectoryConfirm)
            // Navigation is started before dismiss, so the navigation call still runs from this
            // dialog.
            navigateToSelfTest()
            dismiss()
        }
    }

    fun navigateToSelfTest() {
        pageTracker.trackEvent(EventKey.SelfTestHomeStart)
        navigateSafe(
            R.id.action_selfTestConfirmDialog_to_selfTestFragment,
            bundleOf("shouldCloseCurrent" to true)
        )
    }

    companion object
}
