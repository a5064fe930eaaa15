/*
 * Hosts the questionnaire steps for the self-test inside a toolbar screen. It swaps in each step
 * view with its change direction and pushes a 1-based progress to steps that implement
 * StepViewController. The toolbar's left button runs the back callback and its right button opens
 * a cancel confirmation. The abort and abort-cancel events are sent through the injected
 * PageTracker.
 */
package nl.selvilin.selftest.selftest.questionnaire

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.zenrelia.questionnaire.domain.orchestrator.ChangeDirection
import com.zenrelia.questionnaire.domain.orchestrator.ProgressState

import nl.selvilin.analytics.PageTracker
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.di.SelvilinKoinComponent
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.ViewQuestionnaireBinding
import nl.selvilin.ui.utilities.DialogUtils
import nl.selvilin.ui.utilities.WindowInsetsHelper

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class QuestionnaireView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    com.zenrelia.questionnaire.ui.questionnaireview.QuestionnaireView,
    KoinComponent by SelvilinKoinComponent {

    /**
     * The binding is inflated without a parent and attached in init, so the layout root becomes
     * this FrameLayout's only child.
     */
    private val binding = ViewQuestionnaireBinding.inflate(LayoutInflater.from(context))

    private val pageTracker: PageTracker by inject()

    /**
     * Starts at -1 so that the first step, shown with NONE or FORWARD, moves it to 0.
     */
    private var stepImagePosition = -1

    init {
        addView(binding.root)
        hideToolbarTitle()
        WindowInsetsHelper.applySystemBarInsets(binding.root)
    }

    fun hideToolbarTitle() {
        binding.toolbarView.title = ""
    }

    override fun setOnBackListener(onBackListener: (() -> Unit)) {
        // Both buttons are wired only here, so they do nothing until the orchestrator sets a back
        // listener.
        binding.toolbarView.setOnLeftButtonAction {
            onBackListener.invoke()
        }
        binding.toolbarView.setOnRightButtonAction {
            onCancel()
        }
    }

    override fun setOnSkipListener(onSkipListener: () -> Unit) {
        // nothing
    }

    override fun setStep(
        currentStepState: ProgressState.CurrentStep,
        direction: ChangeDirection,
        stepView: View
    ) {
        binding.stepViewContainer.showView(stepView, direction)

        // Forward and initial moves add one and backward moves subtract one. For example NONE,
        // FORWARD, BACKWARD gives -1 → 0 → 1 → 0.
        stepImagePosition += when (direction) {
            ChangeDirection.NONE, ChangeDirection.FORWARD -> +1
            ChangeDirection.BACKWARD -> -1
        }
        // stepIndex is 0 based, first value is index 0 -> step 1
        val currentStepIndex = currentStepState.stepIndex + 1
        // For stepIndex 0 and totalStepCount 4 this passes progress 1 of 5.
        val stepCount = currentStepState.totalStepCount + 1

        // Step views that do not implement StepViewController are shown without a progress update.
        if (stepView is StepViewController) {
            stepView.setProgress(currentStepIndex, stepCount)
        }

    }

    /**
     * The abort event is tracked as soon as the dialog opens, before the user answers. "Yes"
     * finishes the screen only when the context is an Activity, and "No" tracks a separate
     * abort-cancel event.
     */
    fun onCancel() {
        pageTracker.trackEvent(EventKey.SelfTestAbort)
        context.run {
            val dialogBuilder = DialogUtils.createYesNoBuilder(
                context = context,
                titleRes = R.string.self_test_cancel_confirmation_title,
                messageRes = R.string.self_test_cancel_confirmation,
                onYesClicked = { dialog, _ ->
                    (context as? Activity)?.finish()
                    dialog.dismiss()
                },
                onNoClicked = { dialog, _ ->
                    pageTracker.trackEvent(EventKey.SelfTestAbortCancel)
                    dialog.dismiss()
                },
                R.string.cancel_test_positive, R.string.cancel_test_negative
            )
            dialogBuilder.create().show()
        }
    }

}
