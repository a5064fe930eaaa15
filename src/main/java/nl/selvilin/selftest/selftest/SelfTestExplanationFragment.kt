/*
 * Shows the self-test introduction and lets the user start the questionnaire once the test has
 * loaded. When the view is created, it tracks the page, applies window insets, wires the toolbar
 * and start button, asks the view model for the self test, and then collects the request status.
 * The navigation argument decides whether the current test is closed before loading. Loading shows
 * the progress bar; success hides it, shows the introduction text and enables the start button; an
 * error hides it and shows a generic message.
 */
package nl.selvilin.selftest.selftest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.zenrelia.innolib.utils.navigateSafe
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageName
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseLockableFragment
import nl.selvilin.ui.databinding.FragmentSelfTestExplanationBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SelfTestExplanationFragment: BaseLockableFragment() {
    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var binding: FragmentSelfTestExplanationBinding
    /**
     * Koin's sharedViewModel scopes this view model to the hosting activity, so other fragments in
     * that activity get the same instance.
     */
    private val viewModel: SelfTestViewModel by sharedViewModel()
    val args: SelfTestExplanationFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentSelfTestExplanationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.trackPage(PageName.SELF_TEST_INTRO)
        applyWindowInsets(binding.root)
        setupToolbar()
        getSelfTest()
        setupListeners()
        observeViewModelRequests()
    }

    fun setupToolbar() {
        with(binding.toolbarView) {
            fun goBack() {
                navigateBack()
            }

            // Both toolbar buttons do the same thing: navigate back.
            setOnLeftButtonAction { goBack() }
            setOnRightButtonAction { goBack() }
        }
    }

    fun getSelfTest() {
        // Defaults to false when the argument was not passed, so the plain load runs.
        if (args.shouldCloseCurrent) {
            viewModel.closeCurrentAndGetSelfTest()
        } else {
            viewModel.getSelfTest()
        }
    }

    fun setupListeners() {
        with(binding) {
            startTestButton.setOnClickListener {
                viewModel.trackEvent(EventKey.SelfTestIntroStart)
                navigateSafe(SelfTestExplanationFragmentDirections.actionSelfTestExplanationFragmentToQuestionnaireFragment())
            }
        }
    }

    fun observeViewModelRequests() {
        launchScopeStarted {
            launch {
                viewModel.selfTestRequestStatus.collect { selfTestRequestStatus ->
                    when (selfTestRequestStatus) {
                        is SelfTestRequestStatus.Error -> {
                            binding.progressBar2.visibility = View.INVISIBLE
                            binding.selfTestDescription.text = resources.getString(R.string.something_wrong)
                        }
                        // Idle changes nothing on screen.
                        SelfTestRequestStatus.Idle -> {}
                        SelfTestRequestStatus.Loading -> {
                            binding.progressBar2.visibility = View.VISIBLE
                        }
                        is SelfTestRequestStatus.Success -> {
                            binding.progressBar2.visibility = View.INVISIBLE
                            binding.selfTestDescription.text = selfTestRequestStatus.data.introduction
                            // Only this branch enables the start button; the error and loading
                            // branches never change it.
                            binding.startTestButton.isEnabled = true
                        }
                    }
                }
            }
        }
    }
}
