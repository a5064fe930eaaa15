/*
 * Hosts the self-test questionnaire: each time its view is created, it launches
 * QuestionnaireActivity with the questionnaire arguments from the shared view model. A cancelled
 * activity is tracked as an abort and sends the user back. Any other result hands the answer map
 * to the view model for submission. The view model's submission status then drives the progress
 * bar, an error toast, or navigation to the results or advice screen, and questionnaire state is
 * reset before either navigation.
 */
package nl.selvilin.selftest.selftest.questionnaire

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.NavOptions

import com.zenrelia.innolib.utils.navigateSafe
import com.zenrelia.questionnaire.ui.QuestionnaireActivity
import com.zenrelia.questionnaire.ui.QuestionnaireResult

import kotlinx.coroutines.launch

import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.lock.LockManager
import nl.selvilin.selftest.selftest.SelfTestViewModel
import nl.selvilin.selftest.selftest.SubmitSelfTestRequestStatus
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseFragment
import nl.selvilin.ui.databinding.FragmentQuestionnaireBinding

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

internal class QuestionnaireFragment : BaseFragment() {

    /**
     * Comes from the activity scope through Koin, so the other self-test screens share this
     * questionnaire state and submission status.
     */
    val viewModel: SelfTestViewModel by sharedViewModel()

    /**
     * Assigned in onCreateView, and reading it any earlier throws because it is lateinit.
     */
    lateinit var binding: FragmentQuestionnaireBinding

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    private val getQuestionnaireResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_CANCELED) {
            viewModel.trackEvent(EventKey.SelfTestAbortConfirm)
            navigateBack()
        } else {
            // A non-cancel result with no QuestionnaireResult parcelable under "RESULT" is
            // dropped, so nothing is submitted and the user stays on this screen.
            result.data?.extras?.getParcelable<QuestionnaireResult>("RESULT")?.let { questionnaireResult ->
                viewModel.sendQuestionnaireAnswers(questionnaireResult.answerSet.answerMap)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentQuestionnaireBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyWindowInsets(binding.root)

        // This runs on every view creation, so recreating the view launches the questionnaire
        // activity again.
        viewModel.getQuestionnaire().let {
            val questionnaireIntent = QuestionnaireActivity.newIntent(requireContext(), it.args)
            getQuestionnaireResult.launch(questionnaireIntent)
        }

        observeViewModelResults()
    }

    override fun onResume() {
        super.onResume()
        // Marks the app unlocked on every resume, which includes returning here from the
        // questionnaire activity.
        LockManager.setUnlocked()
    }

    fun observeViewModelResults() {
        launchScopeStarted {
            launch {
                // Statuses are handled one branch per case, and Idle changes nothing on screen.
                viewModel.submitSelfTestRequestStatus.collect { status ->
                    when (status) {
                        is SubmitSelfTestRequestStatus.Error -> {
                            // On error the spinner is hidden and the user stays on this screen.
                            binding.progressBar.visibility = View.INVISIBLE
                            Toast.makeText(requireContext(), getString(R.string.generic_error_message), Toast.LENGTH_LONG).show()
                        }

                        is SubmitSelfTestRequestStatus.Idle -> {
                            // no-op: leave UI untouched
                        }

                        is SubmitSelfTestRequestStatus.Loading -> {
                            binding.progressBar.visibility = View.VISIBLE
                        }

                        is SubmitSelfTestRequestStatus.Problematic -> {
                            // State is reset before navigating here and in the Healthy branch
                            // alike, so the shared view model no longer holds this run once the
                            // next screen appears.
                            viewModel.resetQuestionnaireState()
                            navigateSafe(
                                directions = QuestionnaireFragmentDirections.actionQuestionnaireFragmentToSelfTestResultsFragment(),
                            )
                        }

                        is SubmitSelfTestRequestStatus.Healthy -> {
                            viewModel.resetQuestionnaireState()
                            // Pops the back stack down to homeFragment, keeping it, so Back from
                            // the advice screen returns home instead of to this questionnaire. The
                            // advice text comes straight from the Healthy status, and canClose
                            // keeps its default of false.
                            navigateSafe(
                                directions = QuestionnaireFragmentDirections.actionQuestionnaireFragmentToAdviceFragment(
                                    trajectoryId = -1L,
                                    barelyAdvice = status.advice,
                                ),
                                navOptions = NavOptions.Builder()
                                    .setPopUpTo(R.id.homeFragment, inclusive = false)
                                    .setEnterAnim(R.anim.slide_in_right)
                                    .setExitAnim(R.anim.slide_out_left)
                                    .setPopEnterAnim(R.anim.slide_in_left)
                                    .setPopExitAnim(R.anim.slide_out_right)
                                    .build(),
                            )
                        }
                    }
                }
            }
        }
    }
}
