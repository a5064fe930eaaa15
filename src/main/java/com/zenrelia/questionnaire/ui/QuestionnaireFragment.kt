/*
 * Runs a questionnaire on screen by reading QuestionnaireArgs from its arguments and driving a
 * LinearOrchestrator over the steps. Each step is shown through a QuestionnaireView chosen by the
 * view registry. Back and skip requests go to the orchestrator, which reports through the progress
 * listener. That listener either swaps in the next step view or ends the activity with a result or
 * a cancel. The isNavigating flag drops new requests until that report arrives.
 */
package com.zenrelia.questionnaire.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.zenrelia.questionnaire.R
import com.zenrelia.questionnaire.domain.Questionnaire
import com.zenrelia.questionnaire.domain.StepWithAnswer
import com.zenrelia.questionnaire.domain.orchestrator.LinearOrchestrator
import com.zenrelia.questionnaire.domain.orchestrator.Orchestrator
import com.zenrelia.questionnaire.domain.orchestrator.ProgressState
import com.zenrelia.questionnaire.domain.orchestrator.StateChange
import com.zenrelia.questionnaire.domain.step.Step
import com.zenrelia.questionnaire.domain.step.StepAnswer
import com.zenrelia.questionnaire.ui.questionnaireview.QuestionnaireView
import com.zenrelia.questionnaire.ui.util.extension.getTAG
import com.zenrelia.questionnaire.ui.util.extension.create
import com.zenrelia.questionnaire.ui.util.extension.createViewForStep
import com.zenrelia.questionnaire.ui.util.extension.requireParcelable

class QuestionnaireFragment : Fragment(R.layout.qst_fragment_questionnaire) {

    companion object {
        /**
         * Stores the args under "ARGS", the key the lazy args property reads back.
         */
        fun newInstance(args: QuestionnaireArgs): QuestionnaireFragment {
            val fragment = QuestionnaireFragment()

            fragment.arguments = Bundle().apply {
                putParcelable("ARGS", args)
            }

            return fragment
        }
    }

    private val args by lazy {
        requireArguments().requireParcelable<QuestionnaireArgs>("ARGS")
    }

    val questionnaire: Questionnaire by lazy {
        args.questionnaire
    }

    val stepAnswers: List<StepWithAnswer> by lazy {
        args.steps
    }

    val viewRegistry by lazy {
        args.viewRegistry
    }

    val orchestrator: Orchestrator by lazy {
        LinearOrchestrator(stepAnswers)
    }

    private lateinit var questionnaireView: QuestionnaireView

    /**
     * Set when a back or skip request goes to the orchestrator and cleared only in
     * onProgressUpdate, so repeated taps before the orchestrator answers are dropped.
     */
    private var isNavigating: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupQuestionnaireView()

        // Registered after setupQuestionnaireView because onProgressUpdate writes into the
        // lateinit questionnaireView.
        orchestrator.setOnProgressStateUpdateListener { onProgressUpdate(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Request code 1 matches the one given to SkipConfirmDialog in setupQuestionnaireView;
            // other codes, and results other than RESULT_OK, are ignored.
            requestCode == 1 && resultCode == Activity.RESULT_OK -> {
                // Ignore a skip request if the step cannot be skipped
                if (!orchestrator.canSkip()) {
                    // canSkip is checked again here, separately from the check made before the
                    // dialog was shown.
                    Log.w(getTAG(), "Skip confirmation received for an unskippable step is ignored.")
                    showUnskippableMessage()
                    return
                }

                // The flag is set only after the checks pass, so a rejected skip leaves navigation
                // unlocked.
                if (isNavigating) return
                isNavigating = true

                orchestrator.skip()
            }
        }
    }

    fun onBack() {
        if (isNavigating) return
        isNavigating = true

        orchestrator.goBackward()
    }

    private fun setupQuestionnaireView() {
        val questionnaireViewClass = viewRegistry
            .questionnaireViewType
            .getClassAsView<View>()
        // The registry's view class is created, then cast and stored in the lateinit field; a
        // class that is not a QuestionnaireView makes the cast throw ClassCastException.
        val questionnaireView = questionnaireViewClass.create(requireContext())
            .also { this.questionnaireView = it as QuestionnaireView }

        requireView().findViewById<FrameLayout>(R.id.questionnaireRoot)
            .addView(questionnaireView)

        (questionnaireView.layoutParams as ViewGroup.LayoutParams).apply {
            // The params exist only after addView; they are changed and reassigned so the view
            // fills the root frame.
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT

            questionnaireView.layoutParams = this
        }

        this.questionnaireView.setOnBackListener { onBack() }
        this.questionnaireView.setOnSkipListener {
            // Unlike back, this does not set isNavigating; the flag is set only once the dialog
            // confirms in onActivityResult.
            if (isNavigating) return@setOnSkipListener

            if (!orchestrator.canSkip()) {
                showUnskippableMessage()
                return@setOnSkipListener
            }

            SkipConfirmDialog().also {
                // The dialog reports through onActivityResult with request code 1.
                it.setTargetFragment(this, 1)
                it.show(requireFragmentManager(), it.getTAG())
            }
        }
    }

    private fun showUnskippableMessage() {
        Toast.makeText(requireContext(), R.string.qst_answer_required, Toast.LENGTH_SHORT)
            .show()
    }

    private fun onProgressUpdate(state: StateChange) {
        // Any progress report unlocks navigation before its state is handled.
        isNavigating = false

        when (val progress = state.progress) {
            is ProgressState.Finished -> {
                // The orchestrator's answers are wrapped with the questionnaire id and returned
                // under "RESULT" with RESULT_OK.
                val result = QuestionnaireResult(questionnaire.id, orchestrator.getAnswers())

                val resultIntent = Intent().apply {
                    putExtra("RESULT", result)
                }

                requireActivity().run {
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                }
            }
            ProgressState.Cancelled -> {
                requireActivity().run {
                    // A cancel finishes the activity with no result data.
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
            is ProgressState.CurrentStep -> {
                // A new view is built for every step, filled with the saved answer if there is
                // one, and passed on together with the direction of travel.
                val stepView = createViewForStep(progress.step, progress.answer)
                questionnaireView.setStep(progress, state.direction, stepView)
            }
        }
    }

    private fun createViewForStep(step: Step, savedAnswer: StepAnswer?): View {
        // Uses requireContext, so this must only run while the fragment is attached.
        return viewRegistry.stepViewRegistry
            .createViewForStep(
                requireContext(),
                step,
                savedAnswer,
                orchestrator
            )
    }
}
